/*
 * The states the story player screen can be in: loading, a list of player cards, an error with
 * optional text, or a message given as a string resource id.
 */
package com.valvilix.cappuccino.storyplayer.ui.model

import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import kotlin.random.Random

sealed class StoryPlayerViewState {

    object Loading : StoryPlayerViewState()

    data class Content(val playerCards: List<PlayerCard.Card>) : StoryPlayerViewState() {

        override fun hashCode(): Int {
            return Random(Int.MAX_VALUE).nextInt()
        }

        /**
         * Returns false even for the same instance, so any comparison of states treats each
         * Content as a new value.
         */
        override fun equals(other: Any?): Boolean {
            return false
        }
    }

    /**
     * A plain class, so two Errors are equal only when they are the same instance.
     */
    class Error(val message: String? = null) : StoryPlayerViewState()

    data class MessageId(val messageResId: Int) : StoryPlayerViewState()

}
