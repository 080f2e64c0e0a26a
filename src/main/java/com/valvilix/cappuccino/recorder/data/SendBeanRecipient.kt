/*
 * Gson payload pairing a recipient group id with a welcome-bean flag under fixed JSON keys.
 */
package com.valvilix.cappuccino.recorder.data

import com.google.gson.annotations.SerializedName

data class SendBeanRecipient(
    @SerializedName("groupId") val groupId: String,
    @SerializedName("isWelcomeBean") val isWelcomeBean: Boolean,
)
