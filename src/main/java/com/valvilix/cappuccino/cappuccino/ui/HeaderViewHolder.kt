/*
 * Binds a section header row: the title comes from the item, and the overloaded bind shows and
 * wires the add button for HeaderItem but hides it for HeaderItemPrompt.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R
import com.google.android.material.button.MaterialButton

class HeaderViewHolder(
    itemView: View,
    val listener: CappuccinoAdapter.Listener,
) :
    RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title)
    private val addButton: MaterialButton = itemView.findViewById(R.id.add_button)

    fun bind(headerItem: HeaderItem) {
        title.text = headerItem.title
        addButton.visibility = View.VISIBLE
        addButton.setOnClickListener { listener.addMember() }
    }

    fun bind(headerItem: HeaderItemPrompt) {
        title.text = headerItem.title
        // A recycled holder keeps its earlier click listener, but GONE leaves the button
        // untappable and takes away its space.
        addButton.visibility = View.GONE
    }
}
