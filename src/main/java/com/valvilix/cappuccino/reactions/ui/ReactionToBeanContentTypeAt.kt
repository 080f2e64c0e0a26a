/*
 * Turns a list index into a content type by passing items[index] to contentType, so an index
 * outside the list throws as List.get does.
 */
package com.valvilix.cappuccino.reactions.ui

import com.valvilix.cappuccino.reactions.ui.model.ReactionItem

internal class ReactionToBeanContentTypeAt(
    private val contentType: (ReactionItem.ReactionToBean) -> Any?,
    private val items: List<ReactionItem.ReactionToBean>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
