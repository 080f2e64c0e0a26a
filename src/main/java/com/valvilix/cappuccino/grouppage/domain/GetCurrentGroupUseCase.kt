/*
 * Resolves the user's current group. It returns the group cached in UserManager unless a refresh
 * is forced. Otherwise it loads the groups from the repository, picks the one matching the cached
 * or active group id, and caches it.
 */
package com.valvilix.cappuccino.grouppage.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import javax.inject.Inject

class GetCurrentGroupUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager
) {

    suspend fun get(forceRefresh: Boolean = false): Response<out Failure, Group> {
        // Both conditions must hold, so forceRefresh=true always reaches the repository even when
        // a group is cached.
        if (userManager.currentGroup != null && !forceRefresh) {
            return Response.Success(userManager.currentGroup!!)
        } else {
            return when (val response = cappuccinoRepository.getGroups(forceRefresh)) {
                is Response.Success -> {
                    // Matches against the cached group's id, or the stored active group id when
                    // no group is cached. The found group is stored in userManager.
                    val group = response.data.find { it.id == (userManager.currentGroup?.id ?: userManager.activeGroupId) }
                    // If no group matches the id, the result is ErrorEmpty and UserManager is left
                    // unchanged.
                    if (group == null) {
                        Response.Failure(Failure.ErrorEmpty())
                    } else {
                        userManager.currentGroup = group
                        Response.Success(group)
                    }
                }
                is Response.Failure -> {
                    // Repository errors pass through as they are, with no change to the cache.
                    Response.Failure(response.error)
                }
            }
        }

    }
}
