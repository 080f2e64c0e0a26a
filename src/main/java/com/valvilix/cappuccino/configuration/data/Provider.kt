/*
 * Sign-in providers keyed by their JSON names. UNKNOWN has no serialized name.
 */
package com.valvilix.cappuccino.configuration.data

import com.google.gson.annotations.SerializedName

enum class Provider {
    @SerializedName("firebase")
    FIREBASE,
    @SerializedName("backend")
    BACKEND,
    UNKNOWN
}
