/*
 * Loads a group's reactions and publishes them through two state flows: the full list, and a slice
 * holding only one bean's reactions. The reaction list is built in timeline order, with each
 * bean's header item followed by that bean's reactions. sendComment posts a reaction and, on
 * success, reloads the list the same way. Every operation first resets both flows to Loading and
 * then writes a Content or error state from an IO coroutine.
 */
package com.valvilix.cappuccino.reactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionViewState
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import com.valvilix.cappuccino.utils.updateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * intended to share live reactions across bean and reactions list fragments
 */
class ReactionListBeanViewModel(
    private val reactionRepository: ReactionRepository,
    private val userManager: UserManager,
    private val beanTimelineStore: BeanTimelineStore,
) : ViewModel() {

    /**
     * Full list for the group, with bean header items and reactions mixed; starts as Loading until
     * the first load finishes.
     */
    private val _state = MutableStateFlow<ReactionViewState>(ReactionViewState.Loading())
    val state: Flow<ReactionViewState> = _state
    /**
     * Only the reaction items for the bean passed to the last load, with no header items.
     */
    private val _stateToBean = MutableStateFlow<ReactionViewState>(ReactionViewState.Loading())
    val stateToBean: Flow<ReactionViewState> = _stateToBean

    /**
     * retrieve all reactions for one group [groupId].
     * [state] gets all group reactions,
     * [stateToBean] only the reactions to the bean [beanId].
     */
    fun getReactionList(beanId: String?, groupId: String) {

        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { ReactionViewState.Loading() }
            _stateToBean.updateState { ReactionViewState.Loading() }
            when (val reactions = reactionRepository.getReactions(groupId, null)) {
                is Response.Success -> {
                    val reactionItemList = mutableListOf<ReactionItem>()
                    // With no current timeline the list stays empty, and both flows still get an
                    // empty Content. Cards without a beanId are skipped.
                    beanTimelineStore.currentTimeline?.cards?.forEach { card ->
                        card.beanId?.let { beanId ->
                            val beanAuthor = ReactionItem.ReactionBean(
                                beanId = beanId,
                                name = card.authorUserName.orEmpty(),
                                avatar = userManager.avatarFor(card.authorUserId),
                                id = beanId,
                                groupId = groupId
                            )
                            // The header is added even when the bean has no reactions. The
                            // lambda's beanId shadows the function parameter here.
                            reactionItemList.add(beanAuthor)
                            // Reactions without content are dropped. For example, with cards A
                            // then B, and reactions r1 to B and r2 to A, the list becomes [A
                            // header, r2, B header, r1].
                            reactions.data.filter { reaction -> reaction.getBeanId() == beanId }
                                .forEach { reaction ->
                                    reaction.getContent()?.also { content ->
                                        reactionItemList.add(
                                            ReactionItem.ReactionToBean(
                                                id = reaction.getId(),
                                                reaction = content,
                                                beanId = beanId,
                                                avatar = userManager.avatarFor(
                                                    reaction.getFromUserId()
                                                ),
                                                userName = ""
                                            )
                                        )
                                    }
                                }
                        }
                    }
                    updateStatesContent(reactionItemList, beanId)
                }
                is Response.Failure -> {
                    // Both the group state and the bean state show the error.
                    Timber.e(reactions.error, "unable to fetch last reactions of group. retry. group:$groupId")
                    _state.updateState {
                        ReactionViewState.ErrorGetList(reactions.error.message)
                    }
                    _stateToBean.updateState {
                        ReactionViewState.ErrorGetList(reactions.error.message)
                    }
                }
            }
        }
    }

    /**
     * Both flows are filled from the same list, so the bean view is always a subset of the group
     * view.
     */
    private suspend fun updateStatesContent(
        reactions: List<ReactionItem>,
        onlyBeanId: String?,
    ) {
        _state.updateState {
            ReactionViewState.Content(reactions)
        }
        _stateToBean.updateState {
            // With onlyBeanId "B" and the list above, this yields [r1]. With a null onlyBeanId
            // nothing matches, because item beanIds come from non-null card ids, so the result is
            // an empty Content.
            ReactionViewState.Content(reactions.filterIsInstance<ReactionItem.ReactionToBean>()
                .filter { reactionToBean -> reactionToBean.beanId == onlyBeanId })
        }
    }

    fun sendComment(comment: String, beanId: String, groupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.updateState { ReactionViewState.Loading() }
            _stateToBean.updateState { ReactionViewState.Loading() }
            // Without a logged-in user the coroutine ends here, and both flows stay in the Loading
            // state set just above.
            val authorId = userManager.userId ?: return@launch
            // The reaction is addressed to the bean's author, read from the timeline that holds the bean.
            val reactionToCreate = ReactionToCreate(
                groupId,
                beanTimelineStore.currentTimeline?.cards?.firstOrNull { it.beanId == beanId }?.authorUserId,
                null,
                comment,
                beanId,
                null,
            )
            when (val reaction = reactionRepository.addReaction(reactionToCreate)) {
                is Response.Success -> {
                    // The reload launches its own coroutine and sets Loading again, so the new
                    // reaction only appears after a fresh fetch.
                    getReactionList(beanId, groupId)
                }
                is Response.Failure -> {
                    Timber.e(reaction.error, "unable to add reaction of group. retry. group:$groupId")
                    // Only the bean flow gets the send error. The group flow keeps the Loading
                    // state set at the start of this call.
                    _stateToBean.updateState {
                        ReactionViewState.ErrorSendComment(reaction.error.message)
                    }
                }
            }

        }

    }

    /**
     * Runs on IO without touching either flow, so screens observing state see no change from this
     * call.
     */
    fun reactionsHasBeenRead() {
        viewModelScope.launch(Dispatchers.IO) {
            reactionRepository.reactionsHasBeenRead()
        }
    }
}
