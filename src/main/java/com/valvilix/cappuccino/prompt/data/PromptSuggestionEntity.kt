/*
 * Gson-mapped prompt suggestion whose fields stay null when absent from the JSON.
 */
package com.valvilix.cappuccino.prompt.data

import com.google.gson.annotations.SerializedName

data class PromptSuggestionEntity(
    @SerializedName("prompt") val text: String?,
    @SerializedName("categoryIds") val categorieIds: List<String>?,
)
