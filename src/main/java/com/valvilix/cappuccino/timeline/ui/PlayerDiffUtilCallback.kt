package com.valvilix.cappuccino.timeline.ui

import androidx.recyclerview.widget.DiffUtil
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

/**
 * Cards are the same item when their ids match, and unchanged when they are equal.
 */
class PlayerDiffUtilCallback(
    private val oldCards: List<PlayerCard>,
    private val newCards: List<PlayerCard>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldCards.size

    override fun getNewListSize(): Int = newCards.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldCards[oldItemPosition].id == newCards[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldCards[oldItemPosition] == newCards[newItemPosition]
}
