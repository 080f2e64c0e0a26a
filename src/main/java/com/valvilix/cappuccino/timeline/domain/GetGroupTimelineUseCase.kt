/*
 * Asks the timeline repository for a group's timeline and turns it into player cards, then fills
 * any NextCappuccino card with reaction data from the reaction repository. A repository failure is
 * passed back unchanged. On success, the raw timeline and the derived cards are returned together.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import javax.inject.Inject

class GetGroupTimelineUseCase @Inject constructor(
    private val timelineRepository: BeanTimelineRepository,
    private val reactionRepository: ReactionRepository
) {

    /**
     * Get timeline for a group
     */
    suspend fun getGroupTimeline(
        groupId: String,
        startDate: String? = null,
        endDate: String? = null,
        isLocked: Boolean = true
    ): Response<out Failure, TimelineResult> {
        // Passing startDate and endDate as null (the defaults) hands the repository no date
        // bounds. The repository's failure response is returned as is, without wrapping.
        return when (val response =
            timelineRepository.getGroupBeanTimeline(groupId, startDate, endDate)) {
            is Response.Failure -> response
            is Response.Success -> {
                // isLocked only reaches toCardData. The reaction repository is called only for
                // NextCappuccino cards, once per such card, and not at all if there is none.
                val playerCards = response.data.toCardData(isLocked).map { playerCard ->
                    if (playerCard is PlayerCard.NextCappuccino) playerCard.copy(
                        reactions = reactionRepository.getReactionsCount(),
                        unseenReactions = reactionRepository.getUnseenReactions()
                    ) else playerCard
                }
                // The result keeps response.data as it came back from the repository, next to the
                // cards built from it.
                Response.Success(
                    TimelineResult(
                        beanTimeline = response.data,
                        playerCards = playerCards
                    )
                )
            }
        }
    }
}
