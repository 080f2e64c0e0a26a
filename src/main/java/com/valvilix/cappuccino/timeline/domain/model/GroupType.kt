package com.valvilix.cappuccino.timeline.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Kind of group. Parcels store the constant name, so keep the names as they are.
 * Only PRIVATE groups can invite people.
 */
enum class GroupType {
    @SerializedName("PRIVATE")
    PRIVATE,

    @SerializedName("PUBLIC")
    PUBLIC
}
