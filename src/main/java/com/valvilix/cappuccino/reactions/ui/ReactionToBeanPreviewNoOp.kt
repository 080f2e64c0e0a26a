/*
 * Callback that does nothing when invoked and returns Unit.
 */
package com.valvilix.cappuccino.reactions.ui

private object ReactionToBeanPreviewNoOp : () -> Unit {
    override fun invoke() = Unit
}
