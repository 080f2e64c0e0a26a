/*
 * Holds one barista row of the menu list. It looks up the name view once at construction, so each
 * bind only copies the model's full name into it.
 */
package com.valvilix.cappuccino.menu.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.menu.presentation.BaristaModelView

class BaristaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val fullNameTextView: TextView = itemView.findViewById<TextView>(R.id.item_barista_name)

    fun bind(baristaModelView: BaristaModelView) {
        fullNameTextView.text = baristaModelView.fullName
    }
}
