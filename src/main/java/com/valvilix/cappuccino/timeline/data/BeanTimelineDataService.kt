/*
 * Retrofit endpoints that fetch a bean timeline, either the user's or one group's. Each suspend
 * call returns the parsed BeanTimeline or throws on failure.
 */
package com.valvilix.cappuccino.timeline.data

import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BeanTimelineDataService {

    @GET("/v2/barista-timeline/beans")
    suspend fun getUserBeanTimeline(
        @Query("timelineMode") mode: String
    ): BeanTimeline

    @GET("/v2/barista-timeline/group/{groupId}/beans")
    suspend fun getGroupBeanTimeline(
        @Path("groupId") groupId: String?,
        @Query("timelineMode") mode: String,
    ): BeanTimeline

    /**
     * Same path as the untimed group call, with from and to query parameters added to bound the
     * range.
     */
    @GET("/v2/barista-timeline/group/{groupId}/beans")
    suspend fun getGroupBeanTimelineTimed(
        @Path("groupId") groupId: String?,
        @Query("timelineMode") mode: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): BeanTimeline
}
