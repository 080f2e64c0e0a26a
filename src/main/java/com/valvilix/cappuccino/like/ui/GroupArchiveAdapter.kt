/*
 * Shows archive items as rows. When a new list is submitted, the diff callback works out which
 * rows changed. Every holder receives the one listener passed in, and binding hands the item at a
 * position to its holder.
 */
package com.valvilix.cappuccino.like.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.like.presentation.ArchiveCappuccinoModelView

class GroupArchiveAdapter(val listener: PlayPauseListener) :
    ListAdapter<ArchiveCappuccinoModelView, GroupArchiveItemViewHolder>(
        GroupArchiveItemDiffCallback()
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupArchiveItemViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_group_archive, parent, false)
        // Every holder shares the adapter's listener, so any row's tap reaches the same receiver.
        return GroupArchiveItemViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: GroupArchiveItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
