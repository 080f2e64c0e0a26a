/*
 * Jumps the list without animation to index items.size - 1, so a list of 5 items scrolls to index
 * 4.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.foundation.lazy.LazyListState

import com.valvilix.cappuccino.reactions.ui.model.ReactionItem

private suspend fun scrollToLastItem(
    listState: LazyListState,
    items: List<ReactionItem.ReactionToBean>,
) {
    listState.scrollToItem(items.size - 1)
}
