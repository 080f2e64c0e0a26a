/*
 * Gson body for reporting a bean, pairing a required id with a required reason string.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class ReportBeanRequest(
    @SerializedName("id")
    val id: String,

    @SerializedName("reason")
    val reason: String
)
