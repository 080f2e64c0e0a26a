/*
 * Builds a calendar of days for the group history screen and marks each day on which a card falls.
 * Days start 96 weeks before the Sunday after the current week's Saturday. Each day becomes a
 * WeekDay, with today flagged. getWeekDays marks the days that match any card and groups them into
 * runs of seven. It then replaces the Loading state with a ListOfWeeks.
 */
package com.valvilix.cappuccino.grouphistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.grouphistory.ui.model.GroupHistoryViewState
import com.valvilix.cappuccino.grouphistory.ui.model.WeekDay
import com.valvilix.cappuccino.grouphistory.ui.model.WeeksDay
import com.valvilix.cappuccino.timeline.domain.model.Card
import com.valvilix.cappuccino.utils.getDatesUntil
import com.valvilix.cappuccino.utils.isSameDay
import com.valvilix.cappuccino.utils.updateState
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GroupHistoryViewModel : ViewModel() {
    private val _state = MutableStateFlow<GroupHistoryViewState>(GroupHistoryViewState.Loading)
    /**
     * Exposed as a read-only Flow. It stays Loading until getWeekDays has finished once.
     */
    val state = _state as Flow<GroupHistoryViewState>

    private fun getWeekDayList(): List<WeekDay> {
        val today = ZonedDateTime.now()
        var startDay = 0
        // startDay is the number of days from today until Saturday: Wednesday gives 3, Saturday
        // gives 0.
        when (today.dayOfWeek) {
            DayOfWeek.SUNDAY -> startDay = 6
            DayOfWeek.MONDAY -> startDay = 5
            DayOfWeek.TUESDAY -> startDay = 4
            DayOfWeek.WEDNESDAY -> startDay = 3
            DayOfWeek.THURSDAY -> startDay = 2
            DayOfWeek.FRIDAY -> startDay = 1
            DayOfWeek.SATURDAY -> startDay = 0
        }
        // For a Wednesday, this is today plus 4 days, the following Sunday. 96 weeks back from it
        // is also a Sunday.
        val endDate = today.plusDays((startDay + 1).toLong())
        // 96 weeks back from the end date
        val dates = endDate.minusWeeks(4 * 12 * 2).getDatesUntil(endDate)
        return dates.map {
            WeekDay(
                it, it.dayOfWeek, false, it == today
            )
        }
    }

    private fun getWeekDayListChunked(weekDayList: List<WeekDay>): List<WeeksDay> {
        // A final chunk holds fewer than seven days if the count isn't a multiple of seven.
        val chunkedWeekDayList = weekDayList.chunked(7)
        return chunkedWeekDayList.map { weeksDay ->
            WeeksDay(weeksDay)
        }
    }

    fun getWeekDays(cards: List<Card>, forceRefresh: Boolean) {
        // The work runs on the IO dispatcher. forceRefresh is only passed through into the
        // resulting state.
        viewModelScope.launch(Dispatchers.IO) {
            val listItem = getWeekDayList()
            val chunkedListItems = listItem.map { item ->
                cards.map { card ->
                    isSameDay(
                        card.date?.let { Date(it.time + ONE_DAY) }, Date.from(item.date.toInstant())
                    )
                }.contains(true).let {
                    item.copy(
                        containsCappuccino = it
                    )
                }
            }
            _state.updateState {
                GroupHistoryViewState.ListOfWeeks(getWeekDayListChunked(chunkedListItems), forceRefresh)
            }
        }
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, which fits in an Int.
         */
        const val ONE_DAY: Int = 86400000
    }
}
