/*
 * Gson body for the check call: recipient and code.
 */
package com.valvilix.cappuccino.core.data.phoneverif

import com.google.gson.annotations.SerializedName

data class CheckBody(
    @SerializedName(value = "to") val to: String,
    @SerializedName(value = "code") val code: String
)
