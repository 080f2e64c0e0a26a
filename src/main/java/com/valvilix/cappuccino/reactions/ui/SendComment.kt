/*
 * Forwards each invocation to the view model's sendComment.
 */
package com.valvilix.cappuccino.reactions.ui

private class SendComment(
    private val viewModel: ReactionToBeanViewModelCompose,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendComment()
    }
}
