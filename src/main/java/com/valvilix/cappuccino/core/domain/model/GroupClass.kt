/*
 * Group classification, mapped by Gson to the JSON strings "other" and "publicFeed".
 */
package com.valvilix.cappuccino.core.domain.model

import com.google.gson.annotations.SerializedName

enum class GroupClass {
    @SerializedName("other")
    OTHER,

    @SerializedName("publicFeed")
    PUBLIC_FEED,
}
