/*
 * Pairs a group's timeline with the player cards built from it; GetGroupTimelineUseCase returns it
 * on success.
 */
package com.valvilix.cappuccino.timeline.domain

import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard

data class TimelineResult(
    val beanTimeline: BeanTimeline,
    val playerCards: List<PlayerCard>
)
