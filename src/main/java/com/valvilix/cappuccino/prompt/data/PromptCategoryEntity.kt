/*
 * Gson-mapped category with nullable fields; PromptGalleryEntity.toGallery skips any lacking id or
 * title.
 */
package com.valvilix.cappuccino.prompt.data

import com.google.gson.annotations.SerializedName

data class PromptCategoryEntity(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("thumbnailURL")
    val thumbnailURL: String?
)
