/*
 * Registers all reaction items with a LazyListScope as one block of items.size rows. No keys are
 * given, so rows are identified by position. Each content type is null through
 * ReactionToBeanNoContentType, and each row builds a new ReactionToBeanItemContent to draw
 * items[index].
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.foundation.lazy.LazyListScope

import com.valvilix.cappuccino.reactions.ui.model.ReactionItem

private class ReactionToBeanItemsList(
    private val items: List<ReactionItem.ReactionToBean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        items(
            count = items.size,
            key = null,
            contentType = ReactionToBeanContentTypeAt(
                items = items,
                contentType = ReactionToBeanNoContentType,
            ),
            itemContent = { index -> ReactionToBeanItemContent(items)(this, index) },
        )
    }
}
