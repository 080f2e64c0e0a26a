/*
 * Gson body for creating a group, with a required name and a segment that is null unless given.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class CreateGroupRequest(
    @SerializedName("name")
    val name: String,

    @SerializedName("segment")
    val segment: String? = null
)
