/*
 * A prompt category with an id, a name and an optional image URL.
 */
package com.valvilix.cappuccino.prompt.domain.model

data class PromptCategory(
    val id: String,
    val name: String,
    val imageUrl: String?
)
