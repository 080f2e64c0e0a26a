/*
 * Domain-facing contract with the same two calls as BeanTimelineDataSource; the module binds it to
 * BeanTimelineDataRepository, which wraps the network source.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline

interface BeanTimelineRepository {
    suspend fun getUserBeanTimeline(): Response<Failure, BeanTimeline>
    suspend fun getGroupBeanTimeline(groupId: String, startDate: String?, endDate: String?): Response<Failure, BeanTimeline>
}
