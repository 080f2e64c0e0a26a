/*
 * Binds the first-time no-cappuccino card. It shows the group name and a button that asks the
 * listener to record a bean for the group and logs an Amplitude event. It also runs a countdown
 * over the state's interval. Each bind cancels the holder's previous timer before starting a new
 * one, so a recycled row runs at most one countdown.
 */
package com.valvilix.cappuccino.cappuccino.ui

import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import org.joda.time.Duration
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

class NoBeanFirstTimeViewHolder(
    itemView: View,
    val listener: CappuccinoAdapter.Listener,
) : RecyclerView.ViewHolder(itemView) {
    private val actionButton = itemView.findViewById<MaterialButton>(R.id.no_bean_action_button)
    private val groupNameTextView = itemView.findViewById<MaterialTextView>(R.id.cappuccino_group_name)
    internal val countdownTextView = itemView.findViewById<MaterialTextView>(R.id.countdown)
    private var runningTimer: CountDownTimer? = null

    /**
     * Prints hours, minutes and seconds as two digits each, zeros included. For example, 3,725,000
     * ms becomes 1 h 2 min 5 s and prints as "01 : 02 : 05".
     */
    internal val minutesAndSeconds: PeriodFormatter = PeriodFormatterBuilder()
            .minimumPrintedDigits(2)
            .printZeroAlways()
            .appendHours()
            .appendSeparator(" : ")
            .appendMinutes()
            .appendSeparator(" : ")
            .appendSeconds()
            .toFormatter()

    fun bind(
        item: NoBeanFirstTimeItem,
    ) {
        actionButton?.setOnClickListener {
            // With no group, the click only logs the event.
            item.state.group?.let {
                listener.recordBean(it)
            }

            Amplitude.getInstance().logEvent("click_no_bean_cta")
        }

        val groupName = item.state.group?.name ?: ""

        groupNameTextView.text = groupName

        // The interval is used directly as the timer's length in milliseconds. When it is null no
        // countdown starts, and the text keeps whatever it last showed.
        val nextTime = item.state.interval

        runningTimer?.cancel()
        runningTimer = null

        if (nextTime != null) {
            // Ticks every second, showing the time left as "hh : mm : ss"
            val countDownTimer = object : CountDownTimer(nextTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val duration = Duration(millisUntilFinished)
                        countdownTextView.text =
                                minutesAndSeconds.print(duration.toPeriod())
                }

                override fun onFinish() {
                }
            }

            countDownTimer.start()
            runningTimer = countDownTimer
        }
    }
}
