/*
 * Shows a grid of weeks, one row per WeeksDay, with seven day cells that each show a narrow day
 * initial and a status icon. setData diffs the new list against a snapshot of the old one through
 * WeekDayDiffCallback, and then swaps the contents. bind hands each of the seven day cells to
 * setRadioButton. That method sets the selection highlight, picks the icon and decides whether the
 * cell is clickable. Tapping a day that is not in the future passes its WeekDay to the onClick
 * callback given to the constructor.
 */
package com.valvilix.cappuccino.grouphistory.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.R.id as ViewIds
import com.valvilix.cappuccino.grouphistory.ui.adapter.diff.WeekDayDiffCallback
import com.valvilix.cappuccino.grouphistory.ui.model.WeekDay
import com.valvilix.cappuccino.grouphistory.ui.model.WeeksDay
import com.valvilix.cappuccino.utils.inflateFromParent
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

class GroupHistoryWeekDayAdapter(
    private val onClick: (weekDay: WeekDay) -> Unit
) : RecyclerView.Adapter<GroupHistoryWeekDayAdapter.GroupHistoryWeekDayViewHolder>() {

    /**
     * Backing list for the rows; position n in the RecyclerView is dataSet[n], and only setData
     * changes it.
     */
    private val dataSet: MutableList<WeeksDay> = ArrayList()
    /**
     * Returns the live backing list rather than a copy, so a caller holding it will see the
     * changes made by later setData calls.
     */
    fun getDataSet(): List<WeeksDay> = dataSet

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHistoryWeekDayViewHolder {
        return GroupHistoryWeekDayViewHolder(parent)
    }

    override fun onBindViewHolder(holder: GroupHistoryWeekDayViewHolder, position: Int) {
        holder.bind(dataSet[position], onClick)
    }

    override fun getItemCount(): Int = dataSet.size

    fun setData(newDataSet: List<WeeksDay>) {
        // The snapshot is needed because dataSet is cleared below; the callback must compare
        // against the rows as they were before the swap.
        val oldDataSet = ArrayList<WeeksDay>()
        oldDataSet.addAll(dataSet)

        // Passing false means moves are not detected, so a row that changes position shows up as a
        // removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(WeekDayDiffCallback(oldDataSet, newDataSet), false)
        // The contents are replaced before dispatching, so getItemCount and onBindViewHolder
        // already reflect the new list when RecyclerView acts on the diff.
        dataSet.clear()
        dataSet.addAll(newDataSet)

        diffResult.dispatchUpdatesTo(this)
    }

    class GroupHistoryWeekDayViewHolder(itemView: ViewGroup) :
        RecyclerView.ViewHolder(itemView.inflateFromParent(R.layout.item_history_week_days)) {

        /**
         * Expects weeksDay.weekDays to hold at least seven entries: index 0 maps to the first cell
         * and index 6 to the seventh. A shorter list throws IndexOutOfBoundsException.
         */
        fun bind(weeksDay: WeeksDay, onClick: (weekDay: WeekDay) -> Unit) {
            with(itemView) {
                findViewById<View>(ViewIds.week_day_layout_first_day).also { layout1 ->
                    setRadioButton(
                        layout1,
                        findViewById(ViewIds.week_day_initial_first_day),
                        findViewById(ViewIds.week_day_status_first_day),
                        weeksDay.weekDays[0],
                        onClick
                    )
                }
                findViewById<View>(ViewIds.week_day_layout_second_day).also { layout2 ->
                    setRadioButton(
                        layout2,
                        findViewById(ViewIds.week_day_initial_second_day),
                        findViewById(ViewIds.week_day_status_second_day),
                        weeksDay.weekDays[1],
                        onClick
                    )
                }
                findViewById<View>(ViewIds.week_day_layout_third_day).also { layout3 ->
                    setRadioButton(
                        layout3,
                        findViewById(ViewIds.week_day_initial_third_day),
                        findViewById(ViewIds.week_day_status_third_day),
                        weeksDay.weekDays[2],
                        onClick
                    )
                }
                findViewById<View>(ViewIds.week_day_layout_fourth_day).also { layout4 ->
                    setRadioButton(
                        layout4,
                        findViewById(ViewIds.week_day_initial_fourth_day),
                        findViewById(ViewIds.week_day_status_fourth_day),
                        weeksDay.weekDays[3],
                        onClick
                    )
                }
                findViewById<View>(ViewIds.week_day_layout_fifth_day).also { layout5 ->
                    setRadioButton(
                        layout5,
                        findViewById(ViewIds.week_day_initial_fifth_day),
                        findViewById(ViewIds.week_day_status_fifth_day),
                        weeksDay.weekDays[4],
                        onClick
                    )
                }
                findViewById<View>(ViewIds.week_day_layout_sixth_day).also { layout6 ->
                    setRadioButton(
                        layout6,
                        findViewById(ViewIds.week_day_initial_sixth_day),
                        findViewById(ViewIds.week_day_status_sixth_day),
                        weeksDay.weekDays[5],
                        onClick
                    )
                }
                findViewById<View>(ViewIds.week_day_layout_seventh_day).also { layout7 ->
                    setRadioButton(
                        layout7,
                        findViewById(ViewIds.week_day_initial_seventh_day),
                        findViewById(ViewIds.week_day_status_seventh_day),
                        weeksDay.weekDays[6],
                        onClick
                    )
                }
            }
        }

        private fun setRadioButton(
            layout: View,
            textView: TextView,
            imageView: ImageView,
            weekDay: WeekDay,
            onClick: (weekDay: WeekDay) -> Unit
        ) {
            textView.apply {
                // TextStyle.NARROW gives a single-letter label in many locales; with an English
                // default locale, for example, MONDAY becomes "M".
                text = weekDay.dayOfWeek.getDisplayName(
                    TextStyle.NARROW,
                    Locale.getDefault()
                )
                setBackgroundResource(
                    if (weekDay.isSelected) {
                        R.drawable.week_day_text_background
                    } else {
                        // A background resource of 0 removes the highlight. This matters because
                        // recycled holders may still carry it from an earlier selected day.
                        0
                    }
                )
            }
            imageView.apply {
                // Mirrors the selection onto the status image's selected state, so the image can
                // follow the same selection the text highlight shows.
                isSelected = weekDay.isSelected
            }
            // Compares the full instant with the current time in the system default zone, so a
            // date whose time is later today also counts as future.
            if (weekDay.date.isAfter(ZonedDateTime.now())) {
                imageView.setImageResource(R.drawable.history_future_day)
                // The listener is cleared explicitly because a recycled view may still hold the
                // click handler of a past day it showed before.
                layout.setOnClickListener(null)
            } else {
                // Past and current days are clickable, and each tap reports that specific WeekDay
                // to the callback.
                layout.setOnClickListener {
                    onClick(weekDay)
                }
                imageView.setImageResource(
                    if (weekDay.containsCappuccino) {
                        R.drawable.history_day_has_cappuccino
                    } else {
                        R.drawable.history_day_no_cappuccino
                    }
                )
            }
        }
    }
}
