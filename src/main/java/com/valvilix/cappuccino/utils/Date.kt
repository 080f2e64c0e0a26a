package com.valvilix.cappuccino.utils

import me.moallemi.tools.extension.date.toDay
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.stream.Collectors
import java.util.stream.IntStream

/**
 * Check if current date is tomorrow
 */
fun Date.isTomorrow(): Boolean = com.valvilix.cappuccino.base.date.isSameDay(this, 1.toDay().sinceNow)

/**
 * Whole days from this up to but excluding endDate; three days apart gives this, this+1, this+2.
 * An earlier endDate makes limit throw.
 */
fun ZonedDateTime.getDatesUntil(endDate: ZonedDateTime): List<ZonedDateTime> =
        ChronoUnit.DAYS.between(this, endDate).let { offset ->
            IntStream.iterate(0) { it + 1 }
                .limit(offset)
                .mapToObj { this.plusDays(it.toLong()) }
                .collect(Collectors.toList())
        }

/**
 * Check if date 1 and date 2 are the same day
 *
 * @param date1
 * @param date2
 * @return True if date 1 and date 2 are the same day, false otherwise
 */
internal fun isSameDay(date1: Date?, date2: Date?): Boolean =
        when {
            date1 == null -> false
            date2 == null -> false
            else -> {
                // Truncation is to UTC days, not local ones, so local dates near midnight may
                // compare unexpectedly.
                val instant1 = date1.toInstant().truncatedTo(ChronoUnit.DAYS)
                val instant2 = date2.toInstant().truncatedTo(ChronoUnit.DAYS)

                instant1 == instant2
            }
        }

/**
 * Extension form of [isSameDay].
 */
@JvmName("isSameDayAs")
internal fun Date?.isSameDay(other: Date?): Boolean = isSameDay(this, other)
