/*
 * Loads a group's prompts and fills in display details before returning them. On a successful
 * fetch it sets each prompt's avatar reference from its user id. It then loads the group and
 * copies each author's name from the matching member. A failed prompt fetch is returned as is. A
 * failed group lookup leaves the names unset but still returns the prompts.
 */
package com.valvilix.cappuccino.prompt.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.AvatarHelper
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.prompt.domain.model.Prompt

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPromptsUseCase @Inject constructor(
    private val promptRepository: PromptRepository,
    private val cappuccinoRepository: CappuccinoRepository,
    private val avatarHelper: AvatarHelper
) {
    suspend fun run(groupId: String): Response<Failure, List<Prompt>> = withContext(Dispatchers.Default) {
        // also hands back the same response object, so the prompts are modified in place, not
        // copied.
        promptRepository.getPrompts(groupId).also { response ->
            if (response is Response.Success) {
                response.data.forEach {
                    // Prompts with a null user id get a null avatar reference.
                    it.avatarReference = it.userId?.let(avatarHelper::getAvatarReference)
                }

                // The group is fetched only after the prompts succeed, so a failed prompt fetch
                // costs no second call.
                val groupResponse = cappuccinoRepository.getGroup(groupId)
                if (groupResponse is Response.Success) {
                    // Each prompt scans the member list once. A null group, a null member list or
                    // no member with that id gives a null name.
                    response.data.forEach { prompt ->
                        prompt.userName = groupResponse.data?.members?.find { it.id == prompt.userId }?.name
                    }
                }
            }
        }
    }
}
