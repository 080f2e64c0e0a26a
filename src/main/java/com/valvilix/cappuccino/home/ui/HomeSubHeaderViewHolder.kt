/*
 * Binds a section subheader: its title, an optional count badge, and an optional button that opens
 * the new-group dialog.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import android.widget.TextView
import com.valvilix.cappuccino.R

class HomeSubHeaderViewHolder(itemView: View, val listener: HomeAdapter.ClickListener) :
    HomeViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title)
    private val badge: TextView = itemView.findViewById(R.id.badge)
    private val button: TextView = itemView.findViewById(R.id.btn_new_group)

    fun bind(item: SubHeaderItem) {
        title.text = item.text
        // The badge is hidden for zero or negative counts, but its text is still set.
        badge.visibility = if (item.badgeCount > 0) View.VISIBLE else View.GONE
        badge.text = item.badgeCount.toString()
        // The click listener is set again on every bind and visibility is decided separately, so
        // recycled holders never keep an earlier row's state.
        button.setOnClickListener {
            listener.openNewGroupDialog()
        }
        button.visibility = if (item.isButtonActivated) View.VISIBLE else View.GONE
    }
}
