/*
 * Lists the screen states for reactions to a bean: loading, empty and content, plus separate
 * errors for loading the list and sending a comment.
 */
package com.valvilix.cappuccino.reactions.ui.model

sealed class ReactionToBeanViewState {

    object Loading : ReactionToBeanViewState()
    object Empty : ReactionToBeanViewState()
    object Content : ReactionToBeanViewState()
    object ErrorGetList : ReactionToBeanViewState()
    object ErrorSendComment : ReactionToBeanViewState()
}
