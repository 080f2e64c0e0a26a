/*
 * Gson body for the verify call, naming the recipient.
 */
package com.valvilix.cappuccino.core.data.phoneverif

import com.google.gson.annotations.SerializedName

data class VerifyBody(@SerializedName(value = "to") val to: String)
