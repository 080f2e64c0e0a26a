/*
 * Resolves the user's current group, preferring the copy cached in UserManager. On a cache miss or
 * a forced refresh it loads the group list from the repository, picks the matching group and
 * caches it. Repository failures pass through unchanged.
 */
package com.valvilix.cappuccino.menu.domain

import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.utils.functional.Response
import com.valvilix.cappuccino.core.utils.functional.exception.Failure

import javax.inject.Inject

class GetCurrentGroupUseCase @Inject constructor(private val cappuccinoRepository: CappuccinoRepository,private val userManager: UserManager) {
    suspend fun get(forceRefresh : Boolean = false) : Response<Failure, Group> {
        // With forceRefresh true the cache is skipped even when a group is stored, and the refetch
        // then matches on that stored group's id.
        return if(userManager.currentGroup != null && !forceRefresh)
            Response.Success(userManager.currentGroup!!)
        else {
            when (val response = cappuccinoRepository.getGroups()) {
                is Response.Success -> {
                    // Matches by the cached group's id, or by the stored active group id when no
                    // group is cached; the found group is stored.
                    val group = response.data.firstOrNull { (userManager.currentGroup?.id ?: userManager.activeGroupId) == it.id }
                    // No match, including an empty list, yields ErrorEmpty and leaves the cache
                    // untouched.
                    if (group != null)
                        Response.Success(group).also { userManager.currentGroup = group }
                    else
                        Response.Failure(Failure.ErrorEmpty())
                }
                is Response.Failure -> Response.Failure(response.error)
            }
        }
    }
}
