package com.valvilix.cappuccino.core.data.phoneverif

import com.google.gson.annotations.SerializedName

/**
 * Answer of v2/phone-verif/check: the custom token to sign in with.
 */
data class CheckResponse(@SerializedName(value = "token") val token: String)
