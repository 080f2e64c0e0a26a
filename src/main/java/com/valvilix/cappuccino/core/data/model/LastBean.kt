/*
 * Gson-mapped badge paired with its date; either may be absent.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class LastBean(
    @SerializedName("badge") val badge: Badge?,
    @SerializedName("date") val date: Date?,
)
