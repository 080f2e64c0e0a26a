/*
 * Leaves a group, then reloads the group list with a forced refresh. On success it clears the
 * current and active group in UserManager, stores the new list and returns true.
 */
package com.valvilix.cappuccino.grouppage.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import javax.inject.Inject

class LeaveGroupUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager
) {

    suspend fun leaveGroup(groupId: String): Response<out Failure, Boolean> {
        when (val response = cappuccinoRepository.leaveGroup(groupId)) {

            is Response.Success -> {
                // If this reload fails, the leave has already succeeded, but UserManager keeps its
                // old current group, active id and list.
                when (val groupResponse = cappuccinoRepository.getGroups(true)) {
                    is Response.Success -> {
                        // With currentGroup null, a later GetCurrentGroupUseCase.get call skips
                        // its cached shortcut and always queries the repository.
                        userManager.currentGroup = null
                        userManager.activeGroupId = null
                        userManager.groups = groupResponse.data
                        return Response.Success(true)
                    }
                    is Response.Failure -> {
                        return Response.Failure(groupResponse.error)
                    }
                }
            }
            is Response.Failure -> {
                return Response.Failure(response.error)
            }
        }
    }
}
