/*
 * Computes an expiration Date as the next midnight plus a brew time given in minutes.
 */
package com.valvilix.cappuccino.utils

import java.util.Date
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.Duration

fun TimeZone.expirationDate(userBrewTime: Int): Date {
    val now = DateTime().withTimeAtStartOfDay()
    var expiration = now.plusDays(1).plusMinutes(userBrewTime)

    // The span is counted from today's midnight, so a brew time of 1500 minutes gives 49 hours,
    // which is two standard days and is pulled back to 25 hours.
    if (Duration(now, expiration).standardDays > 1) {
        expiration = expiration.minusDays(1)
    }
    return expiration.toDate()
}
