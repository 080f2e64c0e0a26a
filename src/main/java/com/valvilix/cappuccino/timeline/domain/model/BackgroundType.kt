/*
 * Lists the two background kinds, gradient and image.
 */
package com.valvilix.cappuccino.timeline.domain.model

import com.google.gson.annotations.SerializedName

/**
 * value is not stored as a property; Gson reads and writes these constants by their SerializedName
 * names.
 */
enum class BackgroundType(value: String) {
    @SerializedName("gradient")
    GRADIENT("gradient"),

    @SerializedName("image")
    IMAGE("image")
}
