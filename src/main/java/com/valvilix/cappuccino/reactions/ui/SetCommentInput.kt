/*
 * Callback for text edits: each new string replaces the view model's commentInput value.
 */
package com.valvilix.cappuccino.reactions.ui

private class SetCommentInput(
    private val viewModel: ReactionToBeanViewModelCompose,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.commentInput.value = it
    }
}
