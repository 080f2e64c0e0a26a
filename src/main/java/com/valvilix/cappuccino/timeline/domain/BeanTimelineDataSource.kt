/*
 * Contract for sources that fetch either a user bean timeline or a group's timeline, optionally
 * bounded by start and end dates, returned as a Response of Failure or BeanTimeline.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline

interface BeanTimelineDataSource {
    suspend fun getUserBeanTimeline(): Response<Failure, BeanTimeline>
    suspend fun getGroupBeanTimeline(groupId: String, startDate: String?, endDate: String?): Response<Failure, BeanTimeline>
}
