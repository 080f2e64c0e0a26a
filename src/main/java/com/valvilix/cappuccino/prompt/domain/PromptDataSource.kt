/*
 * Contract for a source of prompt data: listing a group's prompts, posting a prompt entity to a
 * group, and loading the gallery. Each call suspends and returns a Response that holds either a
 * Failure or the result.
 */
package com.valvilix.cappuccino.prompt.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.data.PromptEntity
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery

interface PromptDataSource {
    suspend fun getPrompts(groupId: String): Response<Failure, List<Prompt>>
    suspend fun sendPrompt(groupId: String, promptEntity: PromptEntity): Response<Failure, Prompt>
    suspend fun getGallery(): Response<Failure, PromptGallery>
}
