/*
 * Bundles a list of prompt suggestions with a separate list of categories.
 */
package com.valvilix.cappuccino.prompt.domain.model

data class PromptGallery(
    val list: List<PromptSuggestion>,
    val categories: List<PromptCategory>
)
