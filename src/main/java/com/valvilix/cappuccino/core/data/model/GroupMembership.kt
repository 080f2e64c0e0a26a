/*
 * Gson-mapped pair linking one user to one group by id.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class GroupMembership(
    @SerializedName("groupId") val groupId: String,
    @SerializedName("userId") val userId: String
)
