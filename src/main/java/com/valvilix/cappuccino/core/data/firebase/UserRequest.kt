/*
 * Gson request body carrying a user name and a time zone string.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class UserRequest(
    @SerializedName("userName")
    val username: String,

    @SerializedName("timeZone")
    val timeZone: String
)
