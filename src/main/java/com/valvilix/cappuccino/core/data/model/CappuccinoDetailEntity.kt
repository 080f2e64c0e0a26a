/*
 * Gson model of a single cappuccino record, mapped to the domain Cappuccino with defaults for
 * missing values; groupId, duration and isThermos are not carried over.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Role
import com.valvilix.cappuccino.core.domain.model.User
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CappuccinoDetailEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("groupId") val groupId: String?,
    @SerializedName("createdAt") val createdAt: Date?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("isNoBeanToday") val isNoBeanToday: Boolean?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("isLiked") val isLiked: Boolean?,
    @SerializedName("isThermos") val isThermos: Boolean?,
    @SerializedName("creators") val creators: List<CreatorEntity>?
) {
    /**
     * A missing id becomes empty, fileName becomes no_bean_today, the flags become false, and
     * createdAt passes through as nullable; no timelines are set.
     */
    fun toCappuccino(): Cappuccino {
        // Creators lacking an id or user name are dropped before mapping, so the non-null
        // assertions cannot throw; every kept creator gets Role.MEMBER.
        return Cappuccino(
            id = id ?: "",
            fileName = fileName ?: "no_bean_today",
            noBeanToday = isNoBeanToday ?: false,
            liked = isLiked ?: false,
            date = createdAt,
            creators = creators?.filter { entity ->
                entity.id != null && entity.userName != null
            }?.map { entity ->
                User(
                    id = entity.id!!,
                    name = entity.userName!!,
                    avatarUrl = entity.avatar,
                    role = Role.MEMBER
                )
            },
        )
    }
}
