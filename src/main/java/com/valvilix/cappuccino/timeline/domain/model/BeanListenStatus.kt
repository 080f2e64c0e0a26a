/*
 * Lists the listen states a bean can be in, and SerializedName maps each to the lowercase string
 * Gson uses in JSON.
 */
package com.valvilix.cappuccino.timeline.domain.model

import com.google.gson.annotations.SerializedName

enum class BeanListenStatus(value: String) {
    @SerializedName("undelivered") UNDELIVERED("undelivered"),
    @SerializedName("unplayed") UNPLAYED("unplayed"),
    @SerializedName("started") STARTED("started"),
    @SerializedName("listened") LISTENED("listened");

    val played: Boolean
        get() {
            // Only STARTED and LISTENED count as played.
            return STARTED == this || LISTENED == this;
        }
}
