/*
 * Compares dates by calendar day, using Calendar instances in the default time zone.
 */
package com.valvilix.cappuccino.core.utils

import java.util.Calendar
import java.util.Date

fun Date.isSameDay(otherDate: Date): Boolean {
    val cal1 = Calendar.getInstance()
    val cal2 = Calendar.getInstance()
    cal1.time = this
    cal2.time = otherDate
    // The year must match too, because day-of-year numbers repeat every year.
    return cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
}


fun Date.isToday() : Boolean{
    return this.isSameDay(Date())
}
