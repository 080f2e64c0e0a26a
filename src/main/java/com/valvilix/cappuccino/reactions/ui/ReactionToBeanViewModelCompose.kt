/*
 * Declares the state and actions a reactions screen reads from its view model, with defaults so an
 * implementation only has to supply the three state holders. state, items and commentInput are
 * Compose MutableState values that the UI observes and writes. sendComment and getUserAvatar
 * default to doing nothing and returning null. provideDefaultState and provideDefaultItems give
 * the starting Content state and a placeholder list of twelve entries, alternating two filler
 * texts, all with empty ids, beanId "currentBeanId" and no avatar; ReactionToBeanViewModel uses
 * both to initialise its own state.
 */
package com.valvilix.cappuccino.reactions.ui

import androidx.compose.runtime.MutableState
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.reactions.ui.model.ReactionItem
import com.valvilix.cappuccino.reactions.ui.model.ReactionToBeanViewState

/**
 * ReactionToBeanViewModel implements this, overriding the three properties, sendComment and
 * getUserAvatar but keeping both provide defaults.
 */
interface ReactionToBeanViewModelCompose {
    /**
     * The return type is narrowed to Content, which still fits a
     * MutableState<ReactionToBeanViewState> initialiser.
     */
    fun provideDefaultState(): ReactionToBeanViewState.Content = ReactionToBeanViewState.Content

    /**
     * placeholder reactions used as the initial list
     */
    fun provideDefaultItems(): List<ReactionItem.ReactionToBean> = listOf(
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "conte kdsjsjldh lqskjd lqksjd lkqsjd lkqsj dlkqsj dlkqsj dlkqsj dlkqsj dnt",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "content qsodh  q",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "conte kdsjsjldh lqskjd lqksjd lkqsjd lkqsj dlkqsj dlkqsj dlkqsj dlkqsj dnt",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "content qsodh  q",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "conte kdsjsjldh lqskjd lqksjd lkqsjd lkqsj dlkqsj dlkqsj dlkqsj dlkqsj dnt",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "content qsodh  q",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "conte kdsjsjldh lqskjd lqksjd lkqsjd lkqsj dlkqsj dlkqsj dlkqsj dlkqsj dnt",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "content qsodh  q",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "conte kdsjsjldh lqskjd lqksjd lkqsjd lkqsj dlkqsj dlkqsj dlkqsj dlkqsj dnt",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "content qsodh  q",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "conte kdsjsjldh lqskjd lqksjd lkqsjd lkqsj dlkqsj dlkqsj dlkqsj dlkqsj dnt",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
        ReactionItem.ReactionToBean(
            id = "",
            reaction = "content qsodh  q",
            beanId = "currentBeanId",
            userName = "toto",
            avatar = null,
        ),
    )

    fun getUserAvatar(): UserAvatar? = null

    /**
     * The UI reads the current screen state here; the view model writes it from coroutines on the
     * IO dispatcher.
     */
    val state: MutableState<ReactionToBeanViewState>
    /**
     * Typed as List<ReactionItem>, so the List<ReactionItem.ReactionToBean> placeholders fit
     * through List covariance.
     */
    val items: MutableState<List<ReactionItem>>
    /**
     * Bound to the comment field; sendComment reads it and the view model clears it after a
     * successful post.
     */
    val commentInput: MutableState<String>

    /**
     * A no-op by default, so an implementation that cannot send simply ignores the action.
     */
    fun sendComment() {}
}
