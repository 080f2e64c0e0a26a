package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * A group as listed by v2/user/me/groups, parallel to the memberships.
 */
data class GroupV2(
    @SerializedName("id")
    val id: String?
)
