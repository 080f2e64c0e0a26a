/*
 * Gson-mapped record tying a user to a cappuccino with a status string and numeric progress; every
 * field may be null.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class ListenerEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("cappuccinoId") val cappuccinoId: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("progress") val progress: Long?,
)
