/*
 * Hosts a horizontally scrolling nested list of prompt cards inside one home list row. The adapter
 * is created once per holder, and each bind replaces its contents with the row's prompts.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.utils.StartSnapHelper

class PromptsViewHolder(
    itemView: View,
    val listener: HomeAdapter.ClickListener,
) : HomeViewHolder(itemView) {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.prompts_recycler_view)
    private val adapter: PromptHomeAdapter

    init {
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // Starts empty and passes the listener on, so taps on nested cards reach the home screen's
        // listener.
        adapter = PromptHomeAdapter(mutableListOf(), listener)
        recyclerView.adapter = adapter
        StartSnapHelper().attachToRecyclerView(recyclerView)
    }

    fun bind(promptListItem: PromptListItem) {
        // Runs on each rebind of a recycled row and reuses the same adapter.
        adapter.update(promptListItem.prompts)
    }
}
