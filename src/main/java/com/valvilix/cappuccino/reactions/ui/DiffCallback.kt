/*
 * Compares two snapshots of ReactionItem lists for DiffUtil. Rows match by concrete class plus id,
 * and contents match by name for ReactionBean and by reaction for ReactionToBean.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.recyclerview.widget.DiffUtil

import com.valvilix.cappuccino.reactions.ui.model.ReactionItem

class DiffCallback(
    private val oldDataSet: List<ReactionItem>,
    private val newDataSet: List<ReactionItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDataSet.size

    override fun getNewListSize(): Int = newDataSet.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Same item when both the concrete type and the id match
        return oldDataSet[oldItemPosition]::class.java == newDataSet[newItemPosition]::class.java &&
                oldDataSet[oldItemPosition].id == newDataSet[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For two ReactionBean items, both ReactionToBean casts give null, so the second clause is
        // null == null and only the names decide. The reverse holds for ReactionToBean pairs, and
        // any other subtype always compares equal.
        return ((oldDataSet[oldItemPosition] as? ReactionItem.ReactionBean)?.name == (newDataSet[newItemPosition] as? ReactionItem.ReactionBean)?.name) &&
                ((oldDataSet[oldItemPosition] as? ReactionItem.ReactionToBean)?.reaction == (newDataSet[newItemPosition] as? ReactionItem.ReactionToBean)?.reaction)
    }
}
