/*
 * Binds the create-group row, wiring its action button so each tap calls openCreateGroup on the
 * adapter's click listener.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import android.widget.Button
import com.valvilix.cappuccino.R

class CreateGroupViewHolder(itemView: View, val listener: HomeAdapter.ClickListener) :
    HomeViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.create_group_action_button)

    fun bind(item: CreateGroupItem) {
        button.setOnClickListener {
            listener.openCreateGroup()
        }
    }
}
