/*
 * Reports whether the current group already has a bean recorded today, judged by the last recorded
 * date stored in user preferences and compared in the group's time zone. When a date is stored,
 * the result also carries the cached audio path from BeanHelper. With no current group or no
 * stored date, it reports false and no path.
 */
package com.valvilix.cappuccino.bean.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.UserManager

import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class GetBeanStatusForTodayUseCase @Inject constructor(
    private val userManager: UserManager,
    private val userPreferences: UserPreferences,
    private val beanHelper: BeanHelper
) {

    fun run(): Response<Failure, BeanStatusState> {
        userManager.getCurrentGroup()?.let { group ->
            val lastBeanDate = userPreferences.getLastBeanRecordedDate(group)
            return if(lastBeanDate != null) {
                // Uses the device default zone when the group has none. The path is set whenever a
                // date is stored, even when exist comes out false.
                Response.Success(
                    BeanStatusState(exist = isSameDay(lastBeanDate, group.timeZone?.id ?: TimeZone.getDefault().id), beanHelper.getPathForGroup(group.id))
                )
            } else {
                Response.Success(
                    BeanStatusState(exist = false)
                )
            }
        } ?: run {
            return Response.Success(
                BeanStatusState(exist = false)
            )
        }
    }


    private fun isSameDay(dateLastRecord: Date, timezoneId: String): Boolean {
        val timeZone = DateTimeZone.forID(timezoneId)
        val dateLastBeanRecord = DateTime(dateLastRecord).withZone(timeZone)
        val now = DateTime().withZone(timeZone)

        // Both values are in the same zone, so calendar days are compared, not elapsed time. For
        // example, 23:30 yesterday and 00:10 today differ even though they are 40 minutes apart.
        return (dateLastBeanRecord.dayOfYear == now.dayOfYear) && (dateLastBeanRecord.year == now.year)
    }

    /**
     * path stays null unless a last recorded date exists.
     */
    data class BeanStatusState(val exist: Boolean, val path: String? = null)
}
