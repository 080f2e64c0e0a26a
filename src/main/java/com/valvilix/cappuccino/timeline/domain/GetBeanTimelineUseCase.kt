/*
 * Loads the user's bean timeline and, on success, returns it together with its derived player
 * cards; a repository failure is returned unchanged.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import javax.inject.Inject

class GetBeanTimelineUseCase @Inject constructor(
    private val timelineRepository: BeanTimelineRepository
) {

    /**
     * isLocked defaults to true, so unplayed preview cards are locked unless the caller passes
     * false.
     */
    suspend fun getUserBeanTimeline(isLocked: Boolean = true): Response<Failure, TimelineResult> =
        when (val result = timelineRepository.getUserBeanTimeline()) {
            is Response.Success -> Response.Success(
                TimelineResult(
                beanTimeline = result.data,
                playerCards = result.data.toCardData(isLocked))
            )
            is Response.Failure ->
                result
        }
}
