/*
 * Holds one calendar day's display state: date, weekday, cappuccino flag, selection.
 */
package com.valvilix.cappuccino.grouphistory.ui.model

import java.time.DayOfWeek
import java.time.ZonedDateTime

data class WeekDay(
    val date: ZonedDateTime, val dayOfWeek: DayOfWeek, val containsCappuccino: Boolean,
    val isSelected: Boolean
)
