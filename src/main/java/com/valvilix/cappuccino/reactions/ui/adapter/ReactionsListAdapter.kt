/*
 * Shows a mixed list of reaction items in a RecyclerView, giving each item one of two row layouts:
 * ReactionBean rows show a name and avatar, and ReactionToBean rows show the reaction text and
 * avatar. getItemViewType maps each item's subtype to a ReactionType ordinal, onCreateViewHolder
 * turns that ordinal back into the matching holder, and onBindViewHolder casts the holder to that
 * same class, so all three when-blocks must stay in step. setData replaces the list and lets
 * DiffUtil send the change notifications.
 */
package com.valvilix.cappuccino.reactions.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.reactions.ui.DiffCallback
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem.ReactionBean
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem.ReactionToBean
import com.valvilix.cappuccino.utils.inflateFromParent
import com.valvilix.cappuccino.utils.loadInto
import com.google.android.material.imageview.ShapeableImageView

class ReactionsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is private to the adapter and only setData replaces its contents, after the diff
     * against the old contents has been computed.
     */
    private val dataSet = mutableListOf<ReactionItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // View types are enum ordinals, so REACTION_TO_BEEN is 0 and REACTION_BEEN is 1;
        // reordering the enum changes these numbers, but both mappings read the same enum, so they
        // still agree.
        ReactionType.REACTION_BEEN.ordinal -> ReactionListViewHolder(parent)
        ReactionType.REACTION_TO_BEEN.ordinal -> ReactionListToBeanViewHolder(parent)
        else -> throw IllegalStateException("Unknown type")
    }

    override fun getItemViewType(position: Int): Int = when (dataSet[position]) {
        is ReactionToBean -> ReactionType.REACTION_TO_BEEN.ordinal
        is ReactionBean -> ReactionType.REACTION_BEEN.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val reaction = dataSet[position]) {
            is ReactionBean -> (holder as ReactionListViewHolder).bind(reaction)
            is ReactionToBean -> (holder as ReactionListToBeanViewHolder).bind(reaction)
        }
    }

    override fun getItemCount() = dataSet.size

    fun setData(newDataSet: List<ReactionItem>) {
        // Copies the current items before dataSet is cleared, so DiffCallback still sees the old
        // contents while the list is rewritten.
        val oldDataSet = mutableListOf<ReactionItem>().apply {
            addAll(dataSet)
        }
        val diffCallback = DiffCallback(oldDataSet, newDataSet)
        // Passing false turns off move detection, so an item that changes position is reported as
        // a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        dataSet.clear()
        dataSet.addAll(newDataSet)
        // Dispatches only after dataSet holds the new items, so the positions RecyclerView is told
        // about match what getItemCount and onBindViewHolder read.
        diffResult.dispatchUpdatesTo(this)
    }

    enum class ReactionType {
        REACTION_TO_BEEN, REACTION_BEEN
    }

    class ReactionListViewHolder(itemView: ViewGroup) :
        RecyclerView.ViewHolder(itemView.inflateFromParent(R.layout.item_reaction)) {
        fun bind(reactionItem: ReactionBean) =
            itemView.run {
                findViewById<TextView>(R.id.reaction_user_name).text = reactionItem.name
                // When avatar is null the image is cleared, so a recycled row does not keep the
                // picture of an item it showed earlier.
                reactionItem.avatar?.let {
                    it.loadInto(findViewById<ShapeableImageView>(R.id.reaction_user_avatar))
                } ?: findViewById<ShapeableImageView>(R.id.reaction_user_avatar).setImageDrawable(null)
            }
    }

    class ReactionListToBeanViewHolder(itemView: ViewGroup) :
        RecyclerView.ViewHolder(itemView.inflateFromParent(R.layout.item_reaction_to_bean_small)) {
        fun bind(reactionItem: ReactionToBean) =
            itemView.run {
                findViewById<TextView>(R.id.reaction_to_bean_text).text = reactionItem.reaction
                reactionItem.avatar?.let {
                    it.loadInto(findViewById<ShapeableImageView>(R.id.reaction_to_bean_avatar))
                } ?: findViewById<ShapeableImageView>(R.id.reaction_to_bean_avatar).setImageDrawable(null)
            }
    }
}
