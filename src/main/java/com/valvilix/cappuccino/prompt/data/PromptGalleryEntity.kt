/*
 * Turns a parsed gallery payload into a PromptGallery, building categories first so suggestions
 * can link to them by id.
 */
package com.valvilix.cappuccino.prompt.data

import com.valvilix.cappuccino.prompt.domain.model.PromptCategory
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery
import com.valvilix.cappuccino.prompt.domain.model.PromptSuggestion
import com.google.gson.annotations.SerializedName

data class PromptGalleryEntity(
    @SerializedName("prompts")
    val prompts: List<PromptSuggestionEntity>?,
    @SerializedName("categories")
    val categories: List<PromptCategoryEntity>?,
    @SerializedName("updatedAt")
    val updatedAt: String?
) {
    fun toGallery(): PromptGallery {
        // A null categories list becomes empty, and entries missing id or title are dropped.
        val categories = categories?.mapNotNull {
            val id = it.id ?: return@mapNotNull null
            val title = it.title ?: return@mapNotNull null
            PromptCategory(id, title, it.thumbnailURL)
        } ?: emptyList()

        val suggestions = prompts?.mapNotNull {
            val text = it.text ?: return@mapNotNull null
            PromptSuggestion(
                text,
                it.categorieIds?.mapNotNull { catId -> categories.find { cat -> cat.id == catId } }
                    ?: emptyList()
            )
        } ?: emptyList()

        return PromptGallery(suggestions, categories)
    }
}
