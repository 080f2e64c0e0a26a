package com.valvilix.cappuccino.prompt.data

import com.google.gson.annotations.SerializedName

/**
 * Body of POST group/{groupId}/prompt: the prompt text, under the same key as PromptEntity.text.
 */
data class PromptRequest(
    @SerializedName("text")
    val text: String
)
