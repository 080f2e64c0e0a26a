/*
 * Shows each string of a fixed array as one row inflated from item_bottom_modal and reports taps
 * back by position through ClickListener. Each holder looks up its title view once when it is
 * created, and each bind only sets the text and a new click handler.
 */
package com.valvilix.cappuccino.core.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R

class ModalListAdapter(private val items: Array<String>,
                       private val listener: ClickListener) :
        RecyclerView.Adapter<ModalListAdapter.ModalListViewHolder>() {

    interface ClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModalListViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_modal, parent, false)
        return ModalListViewHolder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ModalListViewHolder, position: Int) {
        val item = items[position]
        holder.titleTextView.text = item
        // The position is captured at bind time and passed straight to the listener; the adapter
        // never changes items, so it keeps pointing at the same string.
        holder.itemView.setOnClickListener {
            listener.onClick(position)
        }
    }

    class ModalListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.title)
    }

}
