/*
 * Lists the four time spans: day, week, month and year.
 */
package com.valvilix.cappuccino.utils

enum class PERIOD {
    DAY, WEEK, MONTH, YEAR
}
