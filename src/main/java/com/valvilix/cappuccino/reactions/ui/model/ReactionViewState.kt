/*
 * Sealed set of states for the reactions UI: empty, loading, a list of reaction items, or a
 * failure fetching the list or sending a comment.
 */
package com.valvilix.cappuccino.reactions.ui.model

sealed class ReactionViewState {
    object Empty : ReactionViewState()
    /**
     * Loading carries an optional Int message, while both error states carry optional String text.
     */
    class Loading(val message: Int? = null) : ReactionViewState()
    data class Content(val data: List<ReactionItem>) : ReactionViewState()
    class ErrorGetList(val message: String? = null) : ReactionViewState()
    class ErrorSendComment(val message: String? = null) : ReactionViewState()
}
