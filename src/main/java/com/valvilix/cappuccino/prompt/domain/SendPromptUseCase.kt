/*
 * Sends a message to a group as a new prompt by calling the repository on the IO dispatcher. It
 * returns the created Prompt or a Failure, as reported by the repository.
 */
package com.valvilix.cappuccino.prompt.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.prompt.domain.model.Prompt

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendPromptUseCase @Inject constructor(private val promptRepository: PromptRepository) {
    suspend fun run(groupId: String, message: String): Response<Failure, Prompt> =
        withContext(Dispatchers.IO) { promptRepository.sendPrompt(groupId, message) }
}
