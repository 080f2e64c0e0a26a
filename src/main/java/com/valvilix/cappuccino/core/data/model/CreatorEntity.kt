/*
 * Gson model of a creator whose id, user name and avatar may each be null.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class CreatorEntity(
    @SerializedName("id")
    val id: String?,
    @SerializedName("userName")
    val userName: String?,
    @SerializedName("avatar")
    val avatar: String?,
)
