/*
 * Leaves a group through the repository, then reloads the group list and resets UserManager's
 * group state. Each repository failure is returned as is and stops the remaining steps.
 */
package com.valvilix.cappuccino.menu.domain

import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.utils.functional.Response
import com.valvilix.cappuccino.core.utils.functional.exception.Failure

import javax.inject.Inject

class LeaveGroupUseCase @Inject constructor(private val cappuccinoRepository: CappuccinoRepository,private val userManager: UserManager) {

    suspend fun leaveGroup(groupId: String): Response<Failure, Boolean> {
        return when (val response = cappuccinoRepository.leaveGroup(groupId)) {
            is Response.Failure -> Response.Failure(response.error)
            is Response.Success -> {
                when(val groupsResponse = cappuccinoRepository.getGroups(true)){
                    is Response.Success -> {
                        // State is reset only if the reload succeeds; if the reload fails after
                        // leaving, the old current group and active id stay stored.
                        userManager.currentGroup = null
                        userManager.activeGroupId = null
                        userManager.groups = groupsResponse.data
                        Response.Success(true)
                    }
                    is Response.Failure -> Response.Failure(groupsResponse.error)
                }
            }
        }
    }

}
