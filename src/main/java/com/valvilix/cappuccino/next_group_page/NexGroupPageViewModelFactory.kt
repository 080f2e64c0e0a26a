/*
 * Builds NexGroupPageViewModel for ViewModelProvider and hands each instance the injected
 * BeanTimelineStore. Any other requested class fails with IllegalArgumentException.
 */
package com.valvilix.cappuccino.next_group_page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import javax.inject.Inject

open class NexGroupPageViewModelFactory @Inject constructor(private val beanTimelineStore: BeanTimelineStore) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also accepts a supertype such as ViewModel itself, which gets a
            // NexGroupPageViewModel.
            modelClass.isAssignableFrom(NexGroupPageViewModel::class.java) -> {
                NexGroupPageViewModel(beanTimelineStore) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
