/*
 * Binds the no-cappuccino card for a group. Its button records a bean through the listener and
 * logs an Amplitude event. A label shows the time left until the state's expire date in hours and
 * minutes, or is hidden when there is no date.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import java.util.Date

import org.joda.time.DateTime
import org.joda.time.Period

class NoBeanViewHolder(
    itemView: View,
    val listener: CappuccinoAdapter.Listener,
) : RecyclerView.ViewHolder(itemView) {
    private val actionButton = itemView.findViewById<MaterialButton>(R.id.no_bean_action_button)
    private val remainingTextView = itemView.findViewById<MaterialTextView>(R.id.no_bean_title_remaining)
    private val groupNameTextView = itemView.findViewById<MaterialTextView>(R.id.cappuccino_group_name)

    fun bind(
        item: NoBeanItem,
    ) {
        actionButton?.setOnClickListener {
            item.state.group?.let {
                listener.recordBean(it)
            }

            Amplitude.getInstance().logEvent("click_no_bean_cta")
        }

        val groupName = item.state.group?.name ?: ""

        groupNameTextView.text = groupName

        setRemainingTime(item.state.expire)
    }

    private fun setRemainingTime(expireDate: Date?) {
        if (expireDate != null) {
            val nowDate = DateTime.now()
            val expireDateTime = DateTime(expireDate)
            remainingTextView.visibility = View.VISIBLE

            // An expiry already in the past is clamped to now, so the period is zero rather than
            // negative.
            val remainingDuration = Period(nowDate, if (expireDateTime.isAfter(nowDate)) expireDateTime else nowDate)
            // Only hours and minutes are shown, and seconds are dropped. Minutes are padded to two
            // digits, so 2 h 5 min gives "2h05min".
            var displayedRemainingTime = remainingDuration.hours.toString() + "h"

            if (remainingDuration.minutes < 10) {
                displayedRemainingTime += "0"
            }

            displayedRemainingTime += remainingDuration.minutes.toString() + "min"

            remainingTextView?.text =
                this.itemView.resources.getString(R.string.cappuccino_no_bean_duration, displayedRemainingTime)

        } else {
            // INVISIBLE keeps the label's space so the card's layout does not shift.
            remainingTextView.visibility = View.INVISIBLE
        }
    }
}
