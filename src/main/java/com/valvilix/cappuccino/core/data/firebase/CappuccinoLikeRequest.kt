/*
 * Gson request body that holds one like flag under the JSON key isLiked.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class CappuccinoLikeRequest(@SerializedName("isLiked") val isLiked: Boolean)
