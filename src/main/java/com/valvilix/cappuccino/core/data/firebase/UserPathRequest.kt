/*
 * Gson body for patching the current user; each field is null unless given, and the property
 * username is sent under the key userName.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.google.gson.annotations.SerializedName

data class UserPathRequest(
    @SerializedName("userName")
    val username: String? = null,
    @SerializedName("lastAppVersion")
    val lastAppVersion: String? = null,
    @SerializedName("lastAppPlatform")
    val lastAppPlatform: String? = null
)
