/*
 * Creates GroupTimelineViewModel for a ViewModelProvider and hands it the two repositories, the
 * user manager and the timeline store that Dagger injects into this factory. Any class the view
 * model cannot be assigned to makes create throw.
 */
package com.valvilix.cappuccino.grouptimeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import javax.inject.Inject

class GroupTimelineViewModelFactory @Inject constructor(
    private val beanTimelineRepository: BeanTimelineRepository,
    private val userManager: UserManager,
    private val cappuccinoRepository: CappuccinoRepository,
    private val beanTimelineStore: BeanTimelineStore
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also holds for supertypes such as ViewModel itself, and in each such case the new
        // instance really is a T, so the unchecked cast holds.
        if (modelClass.isAssignableFrom(GroupTimelineViewModel::class.java)) {
            return GroupTimelineViewModel(
                beanTimelineRepository,
                userManager,
                cappuccinoRepository,
                beanTimelineStore
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
