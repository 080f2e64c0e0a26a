/*
 * Converts a parsed response wrapping one cappuccino, its timeline and its creators into the
 * domain Cappuccino. The nested detail supplies the id, file name, date and member list. The outer
 * creators list only resolves user names for timeline entries, and listeners and isThermos are
 * never read.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Role
import com.valvilix.cappuccino.core.domain.model.Timeline
import com.valvilix.cappuccino.core.domain.model.TimelineType
import com.valvilix.cappuccino.core.domain.model.User
import com.google.gson.annotations.SerializedName

data class CappuccinoContainerEntity(
    @SerializedName("cappuccino") val cappuccino: CappuccinoDetailEntity,
    @SerializedName("timeLine") val timelines: List<TimelineEntity>?,
    @SerializedName("listeners") val listeners: List<ListenerEntity>?,
    @SerializedName("creators") val creators: List<CreatorEntity>?,
    @SerializedName("isLiked") val isLiked: Boolean?,
    @SerializedName("isThermos") val isThermos: Boolean?
) {
    /**
     * Missing values fall back to an empty id, the file name no_bean_today and false flags. The
     * nested isLiked wins over the outer one, so null then true yields liked = true.
     */
    fun toCappuccinoDetail(): Cappuccino {
        return Cappuccino(
            id = cappuccino.id ?: "",
            fileName = cappuccino.fileName ?: "no_bean_today",
            noBeanToday = cappuccino.isNoBeanToday ?: false,
            timelines = timelines?.map { entity ->
                val creator = creators?.find { it.id == entity.userId }
                // Each entry takes the user name of the outer creator whose id equals its userId,
                // or empty if none matches. Any type other than bean, intro or outro, null
                // included, becomes GAP.
                Timeline(
                    id = entity.id ?: "",
                    beanId = entity.beanId ?: "",
                    userName = creator?.userName ?: "",
                    start = entity.start,
                    duration = entity.duration,
                    type = when (entity.type) {
                        "bean" -> TimelineType.BEAN
                        "intro" -> TimelineType.INTRO
                        "outro" -> TimelineType.OUTRO
                        else -> TimelineType.GAP
                    }
                )
            },
            date = cappuccino.createdAt,
            liked = cappuccino.isLiked ?: isLiked ?: false,
            creators = cappuccino.creators?.filter { entity ->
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
