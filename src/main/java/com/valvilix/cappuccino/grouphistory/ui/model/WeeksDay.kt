/*
 * Wraps the days of one week and compares two weeks by pairing their days by position.
 */
package com.valvilix.cappuccino.grouphistory.ui.model

data class WeeksDay(val weekDays: List<WeekDay>) {
    /**
     * Days are matched by index, so the other week must have at least as many days as this one.
     */
    fun areTheSame(weeksDay: WeeksDay): Boolean {
        this.weekDays.forEachIndexed { index, weekDay ->
            if (weekDay.date != weeksDay.weekDays[index].date) {
                return false
            }
        }
        return true
    }

    /**
     * Looks only at selection flags, not dates or cappuccino flags.
     */
    fun areContentTheSame(weeksDay: WeeksDay): Boolean {
        this.weekDays.forEachIndexed { index, weekDay ->
            if (weekDay.isSelected != weeksDay.weekDays[index].isSelected) {
                return false
            }
        }
        return true
    }
}
