/*
 * Shows the greeting header row and picks a greeting string from the current hour of day using
 * Joda-Time. The user name from HeaderItem is formatted into whichever string is chosen.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import android.widget.TextView
import com.valvilix.cappuccino.R
import org.joda.time.DateTime

class HomeHeaderViewHolder(itemView: View) : HomeViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.header_title)

    fun bind(headerItem: HeaderItem) {
        // The time is read again on every bind, so a recycled header can show a different greeting
        // from the one it showed earlier.
        val time = DateTime()

        // Ranges are tested in order, so hour 17 matches 12..17 and gets the afternoon string; the
        // evening string starts at hour 18.
        title.text = when (time.hourOfDay().get()) {
            in 0..11 -> itemView.resources.getString(
                R.string.home_title,
                headerItem.userName
            )
            in 12..17 -> itemView.resources.getString(
                R.string.cappuccino_title_afternoon,
                headerItem.userName
            )
            in 17..24 -> itemView.resources.getString(
                R.string.cappuccino_title_evening,
                headerItem.userName
            )
            else -> itemView.resources.getString(
                R.string.cappuccino_title_night,
                headerItem.userName
            )
        }
    }
}
