/*
 * Holds a prompt as parsed by Gson, with every field nullable and mutable, and converts it into
 * the domain Prompt only when its required fields are present.
 */
package com.valvilix.cappuccino.prompt.data

import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PromptEntity(
    @SerializedName("createdAt")
    var createdAt: Date? = null,
    @SerializedName("expiredAt")
    var expiredAt: Date? = null,
    @SerializedName("groupId")
    var groupId: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("bgColor")
    var bgColor: String? = null,
    @SerializedName("backgroundImageId")
    var backgroundImageId: String? = null
) {
    /**
     * Returns null if id, createdAt, expiredAt, groupId or text is null, while userId, bgColor and
     * backgroundImageId may stay null; the local vals copy the var properties so their smart-cast
     * non-null values can be passed on.
     */
    fun toPrompt(): Prompt? {
        val id = id ?: return null
        val createdAt = createdAt ?: return null
        val expiredAt = expiredAt ?: return null
        val groupId = groupId ?: return null
        val text = text ?: return null
        val userId = userId
        val bgColor = bgColor
        val backgroundImageId = backgroundImageId
        // The seventh Prompt parameter is left at its default value
        return Prompt(
            createdAt, expiredAt, groupId, id, text, userId,
            backgroundColor = bgColor, backgroundImageId = backgroundImageId
        )
    }
}
