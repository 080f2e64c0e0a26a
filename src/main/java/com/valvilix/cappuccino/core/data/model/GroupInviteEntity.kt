/*
 * Gson model of a group invite that holds its dates and seat count, with conversion to the domain
 * GroupInvite.
 */
package com.valvilix.cappuccino.core.data.model

import com.valvilix.cappuccino.creategroup.domain.model.GroupInvite
import com.google.gson.annotations.SerializedName
import java.util.Date

data class GroupInviteEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("createdAt")
    val createdAt: Date,
    @SerializedName("expirationDate")
    val expirationDate: Date,
    @SerializedName("availableSeats")
    val availableSeats: Int
) {
    /**
     * Copies each field unchanged into GroupInvite, with no validation or conversion.
     */
    fun toGroupInvite() = GroupInvite(
        id = id,
        groupId = groupId,
        createdAt = createdAt,
        expirationDate = expirationDate,
        availableSeats = availableSeats
    )
}
