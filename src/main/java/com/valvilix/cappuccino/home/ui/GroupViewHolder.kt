/*
 * Binds one group row: it shows the name, picks a badge image from the played state, shapes the
 * background by the row's position, shows or hides the prompt badge, and opens the group by id
 * when the title is tapped.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valvilix.cappuccino.R

class GroupViewHolder(itemView: View, val listener: HomeAdapter.ClickListener) :
    HomeViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.group_title)

    private val badge: ImageView = itemView.findViewById(R.id.badge_cappuccino)

    private val promptBadge: ImageView = itemView.findViewById(R.id.badge_prompt)

    fun bind(item: GroupItem) {
        title.text = item.groupModelView.name
        badge.setImageResource(
            when (item.groupModelView.played) {
                true -> {
                    R.drawable.ic_badge_capp
                }
                false -> {
                    R.drawable.ic_badge_full
                }
                else -> {
                    android.R.color.transparent
                }
            },
        )

        // A row that is both first and last stands alone and gets the full rounded background;
        // middle rows get the surface color, replacing any shape left on a recycled holder.
        if (item.first && item.last) {
            itemView.setBackgroundResource(R.drawable.cappuccino_item_background)
        } else if (item.first) {
            itemView.setBackgroundResource(R.drawable.group_first_background)
        } else if (item.last) {
            itemView.setBackgroundResource(R.drawable.group_last_background)
        } else {
            itemView.background = null
            itemView.setBackgroundColor(itemView.resources.getColor(R.color.color_surface))
        }

        promptBadge.visibility = if (!item.groupModelView.hasPrompt) View.GONE else View.VISIBLE

        title.setOnClickListener { listener.openGroup(item.groupModelView.id) }
    }
}
