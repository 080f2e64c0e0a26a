/*
 * Loads a group's bean timeline through the repository, caches the returned cards and publishes
 * every screen state (loading, content, error, bean id lists, messages) on one state flow.
 * getTimeLine remembers its date and flag, fetches only when the cache is empty or a refresh is
 * forced, and otherwise re-filters the cached cards by day. Reporting and deleting go through the
 * other repository and, on success, call refresh, which replays getTimeLine with the remembered
 * arguments and forceRefresh set. The lateinit groupId must be assigned before refresh runs, since
 * refresh reads it.
 */
package com.valvilix.cappuccino.grouptimeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.grouptimeline.ui.model.GroupTimelineViewState
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository
import com.valvilix.cappuccino.timeline.domain.model.BeanTimeline
import com.valvilix.cappuccino.timeline.domain.model.Card
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.domain.toCardData
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import com.valvilix.cappuccino.utils.isSameDay
import com.valvilix.cappuccino.utils.updateState

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class GroupTimelineViewModel(
    private val beanTimelineRepository: BeanTimelineRepository,
    private val userManager: UserManager,
    private val cappuccinoRepository: CappuccinoRepository,
    private val beanTimelineStore: BeanTimelineStore
) : ViewModel() {

    /**
     * Cards from the last successful fetch. Later getTimeLine calls for another date filter these
     * without a network call unless forced; while empty, the next call fetches.
     */
    var responseCards: List<Card> = emptyList()
        private set
    /**
     * Full timeline of the last successful fetch, handed to the store by shareTimeline; null until
     * a fetch succeeds.
     */
    private var timeline: BeanTimeline? = null

    private val _state: MutableStateFlow<GroupTimelineViewState> =
        MutableStateFlow(GroupTimelineViewState.Loading)

    val state: Flow<GroupTimelineViewState> = _state

    /**
     * lastDate and lastIncludeNextCappuccino keep the latest getTimeLine arguments for refresh and
     * computePlayableBeanIdList; while lastDate is null, both do nothing visible.
     */
    var lastDate: Date? = null
        private set
    /**
     * Read only by refresh; the getTimeLine parameter of the same name does not assign it.
     */
    lateinit var groupId: String
    var lastIncludeNextCappuccino = true
        private set

    fun getTimeLine(
        groupId: String,
        startDate: Date,
        includeNextCappuccino: Boolean = true,
        forceRefresh: Boolean = false
    ) {
        // Recorded before the coroutine starts, so a refresh replays the newest date even if this
        // fetch fails.
        lastDate = startDate
        lastIncludeNextCappuccino = includeNextCappuccino
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState {
                GroupTimelineViewState.Loading
            }
            if (responseCards.isEmpty() || forceRefresh) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                // A forced refresh fetches a wider range than a single day
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                // A start day D gives an end of D+1 normally and D+8 when forced; both are
                // formatted as yyyy-MM-dd in the default locale.
                calendar.add(Calendar.DAY_OF_YEAR, if (forceRefresh) 8 else 1)
                val endDate = calendar.time

                when (val response = beanTimelineRepository.getGroupBeanTimeline(
                    groupId,
                    simpleDateFormat.format(startDate),
                    simpleDateFormat.format(endDate)
                )) {
                    is Response.Success -> {
                        responseCards = response.data.cards
                        timeline = response.data
                        // The content state carries forceRefresh so the screen can tell a refetch
                        // from a plain day change.
                        filteredTimeline(startDate, includeNextCappuccino, forceRefresh)
                    }
                    is Response.Failure -> {
                        Timber.e(response.error, "unable to fetch timeline")
                        _state.updateState {
                            GroupTimelineViewState.Error(response.error.message)
                        }
                    }
                }
            } else {
                // The cache path always reports forceRefresh as false.
                filteredTimeline(startDate, includeNextCappuccino, false)
            }
        }
    }

    private suspend fun filteredTimeline(
        date: Date?,
        includeNextCappuccino: Boolean,
        forceRefresh: Boolean
    ) {
        // This branch does not return, so the update below still runs and replaces this empty
        // content.
        if (responseCards.isEmpty()) {
            _state.updateState {
                GroupTimelineViewState.Content(
                    playerCards = emptyList(),
                    cards = emptyList(),
                    forceRefresh = forceRefresh
                )
            }
        }
        // The NextCappuccino entries are filtered out only when the flag is off, while cards keeps
        // all cached cards, not only this day's.
        val tempList = playerCardsFromDate(date)

        _state.updateState {
            GroupTimelineViewState.Content(
                playerCards = if (includeNextCappuccino) tempList else tempList.filter { it !is PlayerCard.NextCappuccino },
                cards = responseCards,
                forceRefresh = forceRefresh
            )
        }
    }

    fun computePlayableBeanIdList(focusedId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Works on the cached cards and lastDate without fetching, keeping ids of
            // PlayerCard.Card entries only.
            val cardsList = playerCardsFromDate(lastDate).filterIsInstance<PlayerCard.Card>()
            val playableBeansIdsList = cardsList.map { it.id }
            lastDate?.let { date ->
                _state.updateState {
                    GroupTimelineViewState.BeansIdList(
                        beanIdList = playableBeansIdsList,
                        focusedId = focusedId,
                        startDate = date
                    )
                }
            }
        }
    }

    private fun playerCardsFromDate(date: Date?): List<PlayerCard> {
        // With a null date every card is kept; otherwise only cards matching that day.
        val tempList = responseCards.mapNotNull { card ->
            if (date != null) {
                // The card date is moved forward by ONE_DAY before the comparison, so a card dated
                // day D matches a request for day D+1.
                val cardDate =
                    card.date?.let { cardDate -> Date(cardDate.time + ONE_DAY) }

                if (isSameDay(cardDate, date)) {
                    card
                } else {
                    null
                }
            } else {
                card
            }
        }
        return tempList.toCardData()
    }

    /**
     * The reaction screens read a bean's author and reactions from the store's timeline: hands them
     * the timeline these cards were fetched with, whatever day it holds.
     */
    fun shareTimeline() {
        beanTimelineStore.currentTimeline = timeline
    }

    /**
     * Compares the card author's id with the signed-in user's id.
     */
    fun isUserCard(card: PlayerCard.Card): Boolean {
        return card.data.author.id == userManager.userId
    }

    fun reportBean(beanId: String, reason: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { GroupTimelineViewState.Loading }

            when (val response = cappuccinoRepository.reportBean(
                beanId = beanId,
                reason = reason
            )) {
                is Response.Success -> {
                    // refresh starts its own coroutine, so its Loading and Content states can
                    // arrive after this message.
                    refresh()
                    _state.updateState { GroupTimelineViewState.MessageId(R.string.report_bean_success) }
                }

                is Response.Failure -> {
                    _state.updateState { GroupTimelineViewState.MessageId(R.string.report_bean_error) }
                }
            }
        }
    }

    fun deleteBean(beanId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { GroupTimelineViewState.Loading }

            when (val response = cappuccinoRepository.deleteBean(
                beanId = beanId
            )) {
                is Response.Success -> {
                    // Same ordering as in reportBean: the refetch may replace the success message.
                    refresh()
                    _state.updateState { GroupTimelineViewState.MessageId(R.string.bean_deleted_success) }
                }

                is Response.Failure -> {
                    _state.update { GroupTimelineViewState.MessageId(R.string.bean_deleted_error) }
                }
            }
        }
    }

    fun refresh() {
        // Does nothing until getTimeLine has set a date.
        lastDate?.let {
            getTimeLine(
                groupId = groupId,
                startDate = it,
                includeNextCappuccino = lastIncludeNextCappuccino,
                forceRefresh = true
            )
        }
    }

    companion object {
        /**
         * Milliseconds in a day (24 × 60 × 60 × 1000), added to a card's millisecond time.
         */
        const val ONE_DAY = 86_400_000
    }
}
