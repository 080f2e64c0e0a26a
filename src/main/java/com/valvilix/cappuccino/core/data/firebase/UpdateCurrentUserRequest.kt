/*
 * Gson body for the v2 user update, carrying only unlockTime, null unless given.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class UpdateCurrentUserRequest(
    @SerializedName("unlockTime")
    val unlockTime: Int? = null
)
