/*
 * Holds the next group page's player cards as Compose state. The state is filled from the store's
 * cards when the view model is constructed. init records the group id and then reloads the cards
 * from the store on an IO coroutine.
 */
package com.valvilix.cappuccino.next_group_page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NexGroupPageViewModel(private val beanTimelineStore: BeanTimelineStore) : ViewModel(), NextGroupPageViewModelCompose {

    /**
     * Set only by init, so reading it before init throws.
     */
    lateinit var groupId: String

    /**
     * The fragment calls this from each onCreateView, and each call launches a fresh reload.
     */
    fun init(groupId: String) {
        this.groupId = groupId
        viewModelScope.launch(Dispatchers.IO) {
            beanTimelineStore.getCurrentTimeline()?.cards?.forEach {
            }
            playerCards.value = beanTimelineStore.getPlayerCards() ?: emptyList()
        }
    }

    /**
     * One state holding the store's current cards, or an empty list when the
     * store has none.
     */
    override val playerCards: MutableState<List<PlayerCard>> =
        mutableStateOf(beanTimelineStore.getPlayerCards() ?: emptyList())
}
