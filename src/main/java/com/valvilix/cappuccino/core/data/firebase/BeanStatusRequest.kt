/*
 * Gson body carrying a bean's new status under the key status, null unless given.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class BeanStatusRequest(
    @SerializedName("status")
    val status: String? = null
)
