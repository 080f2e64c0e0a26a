/*
 * Shows player cards in a RecyclerView, with one layout for bean cards and another for cappuccino
 * start cards. getItemViewType picks a view type from each item's class, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder casts the item back to that class and binds it
 * with the matching listener. updateCards swaps in a new list and lets DiffUtil report only the
 * changed positions.
 */
package com.valvilix.cappuccino.timeline.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.ui.viewholder.BeanCardClickListener
import com.valvilix.cappuccino.timeline.ui.viewholder.HistoryBeanCardViewHolder
import com.valvilix.cappuccino.timeline.ui.viewholder.HistoryCardStartOfCappuccinoViewHolder

class BeanAdapter(private val itemClickedListener: (PlayerCard) -> Unit,
                  private val beanClickedListener: BeanCardClickListener,):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Direct edits to this list are not reported to the RecyclerView; updateCards is the path
         * that notifies it.
         */
        val dataSet: MutableList<PlayerCard> = mutableListOf()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            val inflater = LayoutInflater.from(parent.context)

            // An item that is neither a Card nor a NewCappuccino gets NO_TYPE, which falls to the
            // else branch and throws.
            return when (viewType) {
                ITEM_BEAN_CARD -> HistoryBeanCardViewHolder(
                    inflater.inflate(R.layout.item_history_bean_card, parent, false)
                )
                ITEM_START_CARD -> HistoryCardStartOfCappuccinoViewHolder(
                   inflater.inflate(R.layout.item_history_card_start_of_cappuccino, parent, false)
                )
                else -> throw IllegalStateException("wrong type")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HistoryBeanCardViewHolder -> (dataSet[position] as? PlayerCard.Card)?.let {
                    holder.bind(it, beanClickedListener)
                }
                is HistoryCardStartOfCappuccinoViewHolder -> (dataSet[position] as? PlayerCard.NewCappuccino)?.let { card ->
                    holder.bind(card, itemClickedListener)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when (dataSet[position]) {
                is PlayerCard.Card -> ITEM_BEAN_CARD
                is PlayerCard.NewCappuccino -> ITEM_START_CARD
                else -> NO_TYPE
            }
        }

        fun updateCards(newCards: List<PlayerCard>) {
            // calculateDiff runs to completion here, comparing the still unchanged dataSet against
            // newCards before the list is cleared.
            val diffutil = DiffUtil.calculateDiff(
                PlayerDiffUtilCallback(
                    dataSet,
                    newCards,
                )
            )
            dataSet.clear()
            dataSet.addAll(newCards)
            // Dispatch comes after the swap, so any rebinds triggered by the notifications read
            // the new items.
            diffutil.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int = dataSet.size

        companion object {
            const val ITEM_BEAN_CARD = 1
            const val ITEM_START_CARD = 2
            const val NO_TYPE = 3
        }
}
