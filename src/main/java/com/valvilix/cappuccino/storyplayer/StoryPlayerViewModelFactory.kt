/*
 * Builds the story player's view model from four injected dependencies, so a ViewModelProvider can
 * create it even though its constructor takes arguments.
 */
package com.valvilix.cappuccino.storyplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import javax.inject.Inject

class StoryPlayerViewModelFactory @Inject constructor(
    private val beanTimelineRepository: BeanTimelineRepository,
    private val beanTimelineServiceConnection: BeanTimelineServiceConnection,
    private val timelineStore: BeanTimelineStore,
    private val userManager: UserManager,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts StoryPlayerViewModel or any supertype of it; any other
        // requested class throws here rather than being handed a mismatched instance.
        if (!modelClass.isAssignableFrom(StoryPlayerViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The unchecked cast relies on the check above: T is a supertype of StoryPlayerViewModel.
        return StoryPlayerViewModel(
            beanTimelineRepository = beanTimelineRepository,
            beanTimelineServiceConnection = beanTimelineServiceConnection,
            timelineStore = timelineStore,
            userManager = userManager,
        ) as T
    }
}
