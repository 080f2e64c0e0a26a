/*
 * Holder for the join-group card; binding only connects the action button to the shared listener.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import android.widget.Button
import com.valvilix.cappuccino.R

class JoinGroupViewHolder(itemView: View, val listener: HomeAdapter.ClickListener) : HomeViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.invite_code_action_button)

    /**
     * The item's title and subtitle are not read here; the only thing bound is the button.
     */
    fun bind(item: InviteGroupItem) {
        button.setOnClickListener { listener.openInvite() }
    }
}
