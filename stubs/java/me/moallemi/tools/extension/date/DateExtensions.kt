/*
 * Stand-in for the date helpers of me.moallemi.tools kotlin-date-extensions (not served).
 * Own code with only the members the app calls: now(), Date.format(pattern), Int.toDay(),
 * Date.plus(interval) and interval.sinceNow (phonebook, reactions, storyplayer, timeline, utils).
 */
package me.moallemi.tools.extension.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** A length of time in milliseconds. */
class Interval(val millis: Long) {
    /** The date this interval after the current time. */
    val sinceNow: Date
        get() = Date(System.currentTimeMillis() + millis)
}

fun now(): Date = Date()

fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Int.toDay(): Interval = Interval(TimeUnit.DAYS.toMillis(toLong()))

operator fun Date.plus(interval: Interval): Date = Date(time + interval.millis)
