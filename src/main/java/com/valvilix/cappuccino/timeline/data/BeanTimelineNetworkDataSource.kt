/*
 * Turns the Retrofit timeline calls into Response values. A fetched timeline becomes Success; any
 * exception is logged and mapped through parseHttpException into a Failure. Both methods send the
 * timelineMode value "onlyBeans".
 */
package com.valvilix.cappuccino.timeline.data

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.timeline.domain.BeanTimelineDataSource
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import timber.log.Timber

internal class BeanTimelineNetworkDataSource(private val firebaseService: BeanTimelineDataService) : BeanTimelineDataSource {

    override suspend fun getUserBeanTimeline(): Response<Failure, BeanTimeline> {
        return try {
            val result = firebaseService.getUserBeanTimeline("onlyBeans")
            Response.Success(result)
        } catch (e: Exception) {
            Timber.e(e)
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun getGroupBeanTimeline(
        groupId: String,
        startDate: String?,
        endDate: String?
    ): Response<Failure, BeanTimeline> {
        return try {
            // A time window is sent only when both bounds are present. If either one is null, the
            // whole group timeline is fetched and the other bound is ignored.
            val timeline = if (startDate != null && endDate != null) {
                firebaseService.getGroupBeanTimelineTimed(groupId, "onlyBeans", startDate, endDate)
            } else firebaseService.getGroupBeanTimeline(groupId, "onlyBeans")

            Response.Success(timeline)
        } catch (e: Exception) {
            Timber.e(e)
            Response.Failure(parseHttpException(e))
        }
    }
}
