/*
 * Gson body for liking a bean, with count sent under the key heartCount.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class BeanLikeRequest(
    @SerializedName("heartCount")
    val count: Int
)
