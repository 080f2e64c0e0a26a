package com.valvilix.cappuccino.base.date

import java.util.Date

/**
 * True when both dates fall on the same (UTC) day; false when either is null.
 */
fun isSameDay(date1: Date?, date2: Date?): Boolean = com.valvilix.cappuccino.utils.isSameDay(date1, date2)

@JvmName("isSameDayAs")
fun Date?.isSameDay(other: Date?): Boolean = isSameDay(this, other)

fun isToday(date: Date?): Boolean = isSameDay(date, Date())
