/*
 * Domain-facing contract for prompts. Unlike the data source, sending takes a plain message
 * string, and the implementation builds the request entity from it.
 */
package com.valvilix.cappuccino.prompt.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery

interface PromptRepository {
    suspend fun getPrompts(groupId: String): Response<Failure, List<Prompt>>
    suspend fun sendPrompt(groupId: String, message: String): Response<Failure, Prompt>
    suspend fun getGallery(): Response<Failure, PromptGallery>
}
