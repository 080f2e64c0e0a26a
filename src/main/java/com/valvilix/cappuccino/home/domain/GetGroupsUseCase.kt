/*
 * Reloads the groups held in UserManager from the repository, then answers from that shared state
 * rather than from the response itself. A failed or empty reload leaves the earlier groups in
 * place, so get can still succeed with older data. Only groups that were never set give
 * UnsetGroups.
 */
package com.valvilix.cappuccino.home.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import javax.inject.Inject

class GetGroupsUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager
) {
    suspend fun get(): Response<out Failure, List<Group>> {
        reloadGroup()
        return if (userManager.groups == null) Response.Failure(GetGroupFailure.UnsetGroups())
        else Response.Success(userManager.groups!!)
    }

    private suspend fun reloadGroup(refreshToken: Boolean = false) {
        when (val response = cappuccinoRepository.getGroups(false)) {
            is Response.Success -> {
                val firstGroup = response.data.firstOrNull()
                if (firstGroup != null) {
                    userManager.groups = response.data
                    // A current group is refreshed only when it matches the first group returned:
                    // with current group A and first group A, A is replaced by the new copy; with
                    // current group B, B stays as it is even if the list also holds B.
                    if (userManager.currentGroup?.id == firstGroup.id) {
                        userManager.activeGroupId = firstGroup.id
                        userManager.currentGroup = firstGroup
                    }
                }
            }
            // Retry once after an unauthorized response
            is Response.Failure -> if (response.error is Failure.Unauthorized && !refreshToken) reloadGroup(true)
        }
    }
}
