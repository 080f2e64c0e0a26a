/*
 * Loads the reactions left on one bean within a group and posts new text comments to it, exposing
 * both as Compose state. init stores the bean and group ids, then fetches the group's reactions on
 * the IO dispatcher and matches them against the cards of the current timeline from
 * BeanTimelineStore. sendComment builds a reaction from commentInput and, on success, calls init
 * again to refresh. init must run before sendComment, because both ids are lateinit and are read
 * inside the send coroutine.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.reactions.data.ReactionRepository
import com.valvilix.cappuccino.reactions.domain.ReactionToCreate
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionToBeanViewState
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ReactionToBeanViewModel(
    private val reactionRepository: ReactionRepository,
    private val userManager: UserManager,
    private val beanTimelineStore: BeanTimelineStore,
) : ViewModel(), ReactionToBeanViewModelCompose {

    /**
     * Starts as Content with the placeholder items, so the screen shows that list until the first
     * load replaces it; each load passes through Loading.
     */
    override val state: MutableState<ReactionToBeanViewState> = mutableStateOf(provideDefaultState())

    override val items: MutableState<List<ReactionItem>> = mutableStateOf(provideDefaultItems())

    override val commentInput = mutableStateOf("")

    /**
     * Set only by init; reading either before init throws UninitializedPropertyAccessException.
     */
    lateinit var beanId: String
    lateinit var groupId: String


    fun init(beanId: String, groupId: String) {

        this.beanId = beanId
        this.groupId = groupId

        viewModelScope.launch(Dispatchers.IO) {
            state.value = ReactionToBeanViewState.Loading

            // Fetches the group's reactions as a whole; narrowing to this bean happens after the
            // timeline walk.
            when (val result = reactionRepository.getReactions(groupId, null)) {
                is Response.Success -> {
                    val reactionsList: ArrayList<ReactionItem> = arrayListOf()

                    // With no current timeline or no cards, nothing is added and the result is
                    // Empty even when reactions were fetched.
                    beanTimelineStore.getCurrentTimeline()?.cards?.also { cards ->
                        cards.forEach { card ->
                            val beanId: String? = card.beanId
                            // Cards without a bean id are skipped; inside this block the card's
                            // beanId shadows the parameter, so the filter below matches each
                            // card's own bean.
                            beanId?.let {
                                reactionsList.add(
                                    ReactionItem.ReactionBean(
                                        id = it,
                                        name = card.authorUserName ?: "",
                                        avatar = userManager.avatarFor(card.authorUserId),
                                        beanId = it,
                                        groupId = groupId,
                                    )
                                )
                                // Reactions whose content is null are dropped by mapNotNull.
                                reactionsList.addAll(result.data
                                    .filter { it.getBeanId() == beanId }
                                    .mapNotNull { reaction ->
                                        reaction.getContent()?.let {
                                            ReactionItem.ReactionToBean(
                                                id = reaction.getId(),
                                                reaction = it,
                                                beanId = beanId,

                                                avatar = userManager.avatarFor(reaction.getFromUserId()),
                                                userName = userManager.nameFor(reaction.getFromUserId()),
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // Keeps only reactions on the requested bean, discarding the ReactionBean
                    // header items and other cards' reactions. Example: cards A and B, reactions
                    // a1 and a2 on A and b1 on B, init with A gives reactionsList [header A, a1,
                    // a2, header B, b1] and items [a1, a2] with state Content.
                    val beanReactionList = reactionsList
                        .filter { it is ReactionItem.ReactionToBean && it.beanId == beanId }
                    state.value =
                        if (beanReactionList.isEmpty()) ReactionToBeanViewState.Empty
                        else ReactionToBeanViewState.Content
                    items.value = beanReactionList
                }

                is Response.Failure -> {
                    // TODO  prompt error
                    Timber.e(
                        result.error,
                        "unable to fetch last reactions of group. retry. group:$groupId"
                    )
                    // items is left unchanged, so the previous list or the placeholders stay in
                    // place.
                    state.value = ReactionToBeanViewState.ErrorGetList
                }
            }
        }
    }

    override fun sendComment() {

        viewModelScope.launch(Dispatchers.IO) {
            state.value = ReactionToBeanViewState.Loading

            // With no user id the coroutine returns and the state becomes ErrorSendComment.
            val currentUserId = userManager.userId ?: run {
                state.value = ReactionToBeanViewState.ErrorSendComment
                return@launch
            }

            // toUserId is null when there is no current timeline or no card carries this bean.
            val reaction = ReactionToCreate(
                groupId = groupId,
                // Addressed to the bean's author, read from the timeline that holds the bean.
                toUserId = beanTimelineStore.getCurrentTimeline()?.cards?.firstOrNull { it.beanId == beanId }?.authorUserId,
                null,
                text = commentInput.value,
                beanId = beanId,
                null
            )
            // On success init launches a separate reload coroutine and returns at once, so
            // commentInput is cleared before the refreshed list arrives; on failure the text stays
            // in commentInput for another try.
            when (val result = reactionRepository.addReaction(reaction)) {
                is Response.Success -> {
                    // if posting succeeded, pull list again
                    init(
                        beanId = beanId,
                        groupId = groupId
                    )
                    commentInput.value = ""
                    // TODO toast to notify reaction was created successfully
                }

                is Response.Failure -> {
                    // TODO  prompt error
                    Timber.e(
                        result.error,
                        "unable to add reaction of group. retry. group:$groupId"
                    )
                    state.value = ReactionToBeanViewState.ErrorSendComment
                }
            }


        }
    }

    /**
     * Delegates to userManager instead of the interface default that returns null.
     */
    override fun getUserAvatar(): UserAvatar? {
        return userManager.getUserAvatar()
    }
}
