/*
 * Builds ReactionToBeanViewModel for ViewModelProvider, passing along the three dependencies
 * injected into this factory's constructor.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import javax.inject.Inject

class ReactionToBeanViewModelFactory @Inject constructor(
    private val reactionRepository: ReactionRepository,
    private val userManager: UserManager,
    private val beanTimelineStore: BeanTimelineStore,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check ensures T is a supertype of ReactionToBeanViewModel, which is why the
        // unchecked cast to T holds.
        if (modelClass.isAssignableFrom(ReactionToBeanViewModel::class.java)) {
            return ReactionToBeanViewModel(
                reactionRepository = reactionRepository,
                userManager = userManager,
                beanTimelineStore = beanTimelineStore
            ) as T
        }
        // Reached for any class this factory cannot build.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
