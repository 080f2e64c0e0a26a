/*
 * Feeds barista models into the menu RecyclerView. ListAdapter diffs each submitted list with
 * BaristaModelViewItemDiffCallback, and each row is filled by BaristaViewHolder.bind.
 */
package com.valvilix.cappuccino.menu.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.menu.presentation.BaristaModelView

class MenuAdapter : ListAdapter<BaristaModelView, BaristaViewHolder>(BaristaModelViewItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaristaViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the row's layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_barista, parent, false)
        return BaristaViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaristaViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

}
