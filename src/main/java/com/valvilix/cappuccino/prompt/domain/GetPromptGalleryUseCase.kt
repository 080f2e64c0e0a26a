/*
 * Loads the prompt gallery by calling the repository on the IO dispatcher, so callers may start it
 * from the main thread. The repository's Response, whether success or failure, is returned
 * unchanged.
 */
package com.valvilix.cappuccino.prompt.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.model.PromptGallery

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPromptGalleryUseCase @Inject constructor(private val promptRepository: PromptRepository) {

    suspend fun get(): Response<Failure, PromptGallery> = withContext(Dispatchers.IO) {
        promptRepository.getGallery()
    }
}
