/*
 * Turns subscription period data into period values and localized paywall text for trials and
 * billing periods.
 */
package com.valvilix.cappuccino.utils

import android.content.Context
import com.valvilix.cappuccino.R
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.PricingPhase

/**
 * Letters are checked in the order D, W, M, so "P1D" gives DAY and "P1W" gives WEEK. Null, or a
 * string with none of these letters, such as "P1Y", falls through to YEAR.
 */
fun String?.toPeriod(): PERIOD {
    return when {
        this?.contains("D") == true -> PERIOD.DAY
        this?.contains("W") == true -> PERIOD.WEEK
        this?.contains("M") == true -> PERIOD.MONTH
        else -> PERIOD.YEAR
    }
}

fun PricingPhase?.toTrialPeriod(context: Context): String {
    return this?.run {
        when (billingPeriod.unit) {
            // Only day units use the day strings; every other unit is worded as weeks. A value of
            // 1 or less picks the singular text.
            Period.Unit.DAY -> if (billingPeriod.value > 1) context.getString(
                R.string.paywall_days_trial,
                billingPeriod.value
            ) else context.getString(
                R.string.paywall_day_trial,
                billingPeriod.value
            )

            else -> if (billingPeriod.value > 1) context.getString(
                R.string.paywall_weeks_trial,
                billingPeriod.value
            ) else context.getString(R.string.paywall_week_trial, billingPeriod.value)
        }
    }
        ?: ""
}

/**
 * Keeps the characters between the first and the last, so "P3D" gives 3. A non-integer middle, or
 * a string shorter than two characters, gives 1.
 */
private fun String.timePeriod(): Int = try {
    substring(1, length - 1).toInt()
} catch (exc: Exception) {
    1
}

/**
 * Any unit other than WEEK or MONTH gets the year text, and a null period gives an empty string.
 */
fun Period?.toString(context: Context): String {
    return this?.run {
        when (unit) {
            Period.Unit.WEEK -> context.getString(R.string.paywall_week_period)
            Period.Unit.MONTH -> context.getString(R.string.paywall_month_period)
            else -> context.getString(R.string.paywall_year_period)
        }
    }
        ?: ""
}
