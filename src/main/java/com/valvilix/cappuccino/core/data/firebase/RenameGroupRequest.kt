package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

/**
 * Body for PATCH group/{groupId}: the group's new name, under the same key as CreateGroupRequest.
 */
data class RenameGroupRequest(
    @SerializedName("name")
    val newName: String
)
