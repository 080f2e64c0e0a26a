/*
 * Turns an index into a row key by passing items[index] to the key function; with 3 items, indices
 * 0 to 2 are valid.
 */
package com.valvilix.cappuccino.reactions.ui

import com.valvilix.cappuccino.reactions.ui.model.ReactionItem

private class ReactionToBeanKeyAt(
    private val key: (ReactionItem.ReactionToBean) -> Any?,
    private val items: List<ReactionItem.ReactionToBean>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(items[index])
}
