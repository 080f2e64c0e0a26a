package com.valvilix.cappuccino.grouphistory.ui.model

import kotlin.random.Random

sealed class GroupHistoryViewState {
    object Loading : GroupHistoryViewState()
    data class ListOfWeeks(val weeks: List<WeeksDay>, val forceRefresh: Boolean) :
        GroupHistoryViewState() {
        // Never equal to any other state, so every emission counts as a change
        override fun equals(other: Any?): Boolean {
            return false
        }

        /**
         * Seeded with a constant, so every call yields the same number; equals never returning
         * true keeps this within the hashCode contract.
         */
        override fun hashCode(): Int {
            val rand = Random(Integer.MAX_VALUE)
            return rand.nextInt()
        }
    }

    class Error(val message: String? = null) : GroupHistoryViewState()

    object Empty : GroupHistoryViewState()
}
