/*
 * A closed set of states for the group timeline screen, so a consumer can match over them
 * exhaustively.
 */
package com.valvilix.cappuccino.grouptimeline.ui.model

import com.valvilix.cappuccino.timeline.domain.model.Card
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import java.util.Date
import kotlin.random.Random

sealed class GroupTimelineViewState {
    object Loading : GroupTimelineViewState()
    data class Content(
        val playerCards: List<PlayerCard>,
        val cards: List<Card>,
        val forceRefresh: Boolean
    ) : GroupTimelineViewState()

    /**
     * Error is not a data class, so two errors are equal only when they are the same instance,
     * even if their messages match.
     */
    class Error(val message: String? = null) : GroupTimelineViewState()
    data class MessageId(val messageResId: Int) : GroupTimelineViewState()

    data class BeansIdList(
        val beanIdList: List<String>,
        val focusedId: String,
        val startDate: Date
    ) : GroupTimelineViewState() {
        // Never equal to anything, so each emission counts as a new state
        override fun equals(other: Any?): Boolean = false
        /**
         * Seeding Random with Int.MAX_VALUE gives the same first nextInt on each call, so all
         * instances share one hash code; because equals always returns false, the equals and
         * hashCode contract still holds.
         */
        override fun hashCode(): Int {
            return Random(Int.MAX_VALUE).nextInt()
        }
    }
}
