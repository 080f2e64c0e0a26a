/*
 * Gson body for a cappuccino PATCH, where progress is 100 and status is null unless given.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class CappuccinoStatusRequest(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("progress")
    val progress: Long? = 100
)
