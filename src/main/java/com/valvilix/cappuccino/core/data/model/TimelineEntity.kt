/*
 * Holds one timeline record that Gson fills from JSON keys of the same names; every field is
 * nullable, so an absent key leaves null.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class TimelineEntity(
    @SerializedName("id")
    val id: String?,
    @SerializedName("cappuccinoId")
    val cappuccinoId: String?,
    @SerializedName("beanId")
    val beanId: String?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("start")
    val start: Long?,
    @SerializedName("duration")
    val duration: Long?
)
