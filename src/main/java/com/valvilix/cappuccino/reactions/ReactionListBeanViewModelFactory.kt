/*
 * Builds ReactionListBeanViewModel for a ViewModelProvider, passing each new instance the injected
 * repository, user manager and timeline store.
 */
package com.valvilix.cappuccino.reactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import javax.inject.Inject

open class ReactionListBeanViewModelFactory @Inject constructor(
    private val reactionRepository: ReactionRepository,
    private val userManager: UserManager,
    private val beanTimelineStore: BeanTimelineStore,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype such as ViewModel itself, and any
        // unrelated class falls through to the exception below.
        if (modelClass.isAssignableFrom(ReactionListBeanViewModel::class.java)) {
            return ReactionListBeanViewModel(
                reactionRepository,
                userManager,
                beanTimelineStore
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
