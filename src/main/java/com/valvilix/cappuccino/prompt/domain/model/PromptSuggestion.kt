/*
 * A suggested prompt text tagged with one or more categories.
 */
package com.valvilix.cappuccino.prompt.domain.model

data class PromptSuggestion(
    val text: String,
    val categories: List<PromptCategory>
) {
    /**
     * The image URL comes from the first category, so an empty category list makes this throw.
     */
    val imageUrl get() = categories.first().imageUrl
}
