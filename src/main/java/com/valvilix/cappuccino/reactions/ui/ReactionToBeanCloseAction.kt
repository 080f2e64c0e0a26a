/*
 * Function object whose every call forwards straight to the onClose callback.
 */
package com.valvilix.cappuccino.reactions.ui

private class ReactionToBeanCloseAction(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
