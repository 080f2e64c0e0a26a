/*
 * Holds one reaction as received from the API. Gson fills it by the serialized names, and the
 * fields are exposed through plain getters.
 */
package com.valvilix.cappuccino.reactions.domain

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Reaction(
    @SerializedName("id") private val id: String,
    @SerializedName("createdAt") private val createdAt: Date,
    @SerializedName("date") private val date: Date,
    @SerializedName("groupId") private val groupId: String,
    @SerializedName("fromUserId") private val fromUserId: String,
    @SerializedName("toUserId") private val toUserId: String,
    @SerializedName("emojis") private val emojis: String?,
    @SerializedName("text") private val text: String?,
    @SerializedName("beanId") private val beanId: String?,
    private val seen: Boolean? = null
) {
    fun getId() = id
    fun getCreatedAt() = createdAt
    fun getDate() = date
    fun getGroupId() = groupId
    fun getFromUserId() = fromUserId
    fun getToUserId() = toUserId
    fun getEmojis() = emojis
    fun getText() = text
    fun getBeanId() = beanId
    fun getSeen(): Boolean? = seen

    /**
     * A non-null emojis string wins even if it is empty: "" yields "", not the text. A null emojis
     * value returns text, which may also be null.
     */
    fun getContent(): String? {
        return if (emojis != null) {
            // Repeats the emoji string three times, for example "X" becomes "XXX".
            emojis + emojis + emojis
        } else {
            text
        }
    }
}
