/*
 * Shows a list of reactions in one row layout with the reaction text and avatar. Every item must
 * be a ReactionToBean, although setData accepts any ReactionItem. setData diffs the old contents
 * against the new list and dispatches the changes in the same order as ReactionsListAdapter.
 */
package com.valvilix.cappuccino.reactions.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.reactions.ui.DiffCallback
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem.ReactionToBean
import com.valvilix.cappuccino.utils.inflateFromParent
import com.valvilix.cappuccino.utils.loadInto
import com.google.android.material.imageview.ShapeableImageView

class ReactionsListToBeanAdapter : RecyclerView.Adapter<ReactionsListToBeanAdapter.ReactionListToBeanViewHolder>() {
    private val dataSet = mutableListOf<ReactionItem>()

    /**
     * viewType is ignored because this adapter has a single row layout and holder class.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReactionListToBeanViewHolder = ReactionListToBeanViewHolder(parent)

    override fun onBindViewHolder(holder: ReactionListToBeanViewHolder, position: Int) {
        // If a ReactionBean has been passed in through setData, this cast throws
        // ClassCastException when its row is bound.
        val reaction = dataSet[position] as ReactionToBean
        holder.bind(reaction)
    }

    override fun getItemCount() = dataSet.size

    fun setData(newDataSet: List<ReactionItem>) {
        val oldDataSet = mutableListOf<ReactionItem>().apply {
            addAll(dataSet)
        }
        val diffCallback = DiffCallback(oldDataSet, newDataSet)
        // Move detection is off, so a reordered item is shown as a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        dataSet.clear()
        dataSet.addAll(newDataSet)
        // Runs after dataSet is updated, so the notified positions match the items that are bound.
        diffResult.dispatchUpdatesTo(this)
    }

    class ReactionListToBeanViewHolder(itemView: ViewGroup) :
        RecyclerView.ViewHolder(itemView.inflateFromParent(R.layout.item_reaction_to_bean)) {
        fun bind(reactionItem: ReactionToBean) =
            itemView.run {
                findViewById<TextView>(R.id.reaction_to_bean_text).text = reactionItem.reaction
                // A null avatar leaves the image view as it is, so a recycled row keeps whatever
                // image it last showed.
                reactionItem.avatar?.let {
                    it.loadInto(findViewById<ShapeableImageView>(R.id.reaction_to_bean_avatar))
                }
            }
    }
}
