/*
 * JSON form of bean metadata for Gson. Each property is tied to a fixed key through
 * SerializedName, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.valvilix.cappuccino.recorder.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a partial object can be built and absent keys come out null or
 * false.
 */
data class BeanMetadataEntity(
    @SerializedName("backgroundGradient") var backgroundGradient: List<String>? = null,
    @SerializedName("backgroundType") var backgroundType: String? = null,
    @SerializedName("messageText") var messageText: String? = null,
    @SerializedName("messageIsPrompt") var messageIsPrompt: Boolean = false,
    @SerializedName("parentBeanId") var parentBeanId: String? = null,
    @SerializedName("responsePromptId") var responsePromptId: String? = null,
)
