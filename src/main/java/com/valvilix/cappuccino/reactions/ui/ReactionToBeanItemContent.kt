/*
 * Composable content for one lazy-list row: it draws items[index] through MessageItem, running
 * with the given LazyItemScope as receiver.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.valvilix.cappuccino.reactions.ui.model.ReactionItem

internal class ReactionToBeanItemContent(
    private val items: List<ReactionItem.ReactionToBean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) =
        with(scope) {
            MessageItem(items[index])
        }
}
