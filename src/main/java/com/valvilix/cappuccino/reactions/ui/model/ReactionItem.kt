/*
 * Models the two kinds of reaction rows. Because the class is sealed, when-expressions over
 * ReactionItem cover both subtypes without an else branch. Both subtypes share id.
 */
package com.valvilix.cappuccino.reactions.ui.model

import com.valvilix.cappuccino.avatar.data.UserAvatar

sealed class ReactionItem {
    data class ReactionBean(
        override val id: String,
        val name: String,
        val avatar: UserAvatar?,
        val beanId: String,
        val groupId: String
    ) : ReactionItem()

    data class ReactionToBean(
        override val id: String,
        val reaction: String,
        val beanId: String,
        val avatar: UserAvatar?,
        val userName: String?
    ) : ReactionItem()

    abstract val id: String
}
