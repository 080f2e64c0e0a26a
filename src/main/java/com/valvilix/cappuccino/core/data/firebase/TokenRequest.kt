package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

/**
 * Body for user/notification/token: the device's push token.
 */
data class TokenRequest(
    @SerializedName("deviceToken")
    val deviceToken: String
)
