/*
 * Outgoing payload for creating a reaction. Unlike Reaction, it carries no id, dates or sender,
 * and it can reference a parent reaction by parentReactionId.
 */
package com.valvilix.cappuccino.reactions.domain

import com.google.gson.annotations.SerializedName

/**
 * Every field except groupId is nullable, so a reaction may omit its recipient, emojis, text, bean
 * or parent.
 */
data class ReactionToCreate(
    @SerializedName("groupId") private val groupId: String,
    @SerializedName("toUserId") private val toUserId: String?,
    @SerializedName("emojis") private val emojis: String?,
    @SerializedName("text") private val text: String?,
    @SerializedName("beanId") private val beanId: String?,
    @SerializedName("parentReactionId") private val parentReactionId: String?
) {
    fun getGroupId() = groupId
    fun getToUserId() = toUserId
    fun getEmojis() = emojis
    fun getText() = text
    fun getBeanId() = beanId
    fun getParentReactionId() = parentReactionId
}
