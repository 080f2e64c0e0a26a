package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

/**
 * Body for v2/join-group: the invite code.
 */
data class JoinRequest(
    @SerializedName("code")
    val code: String
)
