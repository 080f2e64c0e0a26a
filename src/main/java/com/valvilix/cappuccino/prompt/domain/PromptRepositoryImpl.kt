/*
 * Implements the prompt repository by passing each call to a single data source. Listing and
 * gallery calls return the source's results unchanged. Sending turns the message string into the
 * entity form the source expects. Apart from the injected source, no state or cache is kept.
 */
package com.valvilix.cappuccino.prompt.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.data.PromptEntity
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery

/**
 * In PromptModule this is built with the named network data source.
 */
class PromptRepositoryImpl(private val promptDataSource: PromptDataSource) : PromptRepository {
    override suspend fun getPrompts(groupId: String): Response<Failure, List<Prompt>> =
        promptDataSource.getPrompts(groupId)

    /**
     * Wraps the message in a PromptEntity with only the text field set.
     */
    override suspend fun sendPrompt(
        groupId: String,
        message: String
    ): Response<Failure, Prompt> = promptDataSource.sendPrompt(
        groupId = groupId,
        promptEntity = PromptEntity(
            text = message
        )
    )

    override suspend fun getGallery(): Response<Failure, PromptGallery> =
        promptDataSource.getGallery()
}
