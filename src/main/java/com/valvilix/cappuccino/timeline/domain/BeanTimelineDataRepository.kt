/*
 * Implements BeanTimelineRepository by forwarding each call unchanged to the injected data source.
 * Failures therefore arrive as the source's Response values rather than being thrown or mapped
 * here.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline

class BeanTimelineDataRepository(
        private val networkDataSource: BeanTimelineDataSource
) : BeanTimelineRepository {
    override suspend fun getUserBeanTimeline(): Response<Failure, BeanTimeline> {
        return networkDataSource.getUserBeanTimeline()
    }

    /**
     * Null start or end dates are passed through as they are.
     */
    override suspend fun getGroupBeanTimeline(
            groupId: String,
            startDate: String?,
            endDate: String?
    ): Response<Failure, BeanTimeline> {
        return networkDataSource.getGroupBeanTimeline(groupId, startDate, endDate)
    }
}
