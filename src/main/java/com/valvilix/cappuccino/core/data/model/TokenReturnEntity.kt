/*
 * Gson fills these three nullable fields from JSON keys of the same names.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class TokenReturnEntity(
    @SerializedName("id")
    val id: String?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("updatedAt")
    val updatedAt: String?,
)
