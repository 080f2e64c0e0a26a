/*
 * Removes a user from a group, then reloads all groups with a forced refresh. It stores the new
 * list, the group id as active and the matching group in UserManager. A failure from either
 * repository call is returned as it is and skips every UserManager update.
 */
package com.valvilix.cappuccino.grouppage.domain

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KickFromGroupUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager
) {

    suspend fun kickUser(groupId: String, userId: String): Response<out Failure, Group?> {
        // The kick, the reload and the UserManager writes all run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val response = cappuccinoRepository.kickUser(groupId, userId)
            when (response) {

                is Response.Success -> {
                    // The reload runs only after the kick succeeds, so a failed kick never touches
                    // the cached groups.
                    return@withContext when (val groupResponse =
                        cappuccinoRepository.getGroups(true)) {
                        is Response.Success -> {
                            val groups = groupResponse.data
                            // group is null if the reloaded list lacks groupId. Null is still
                            // stored as currentGroup and returned as Success(null), while
                            // activeGroupId is set to groupId anyway.
                            val group = groups.find { it.id == groupId }
                            userManager.groups = groups
                            userManager.activeGroupId = groupId
                            userManager.currentGroup = group
                            Response.Success(group)
                        }
                        is Response.Failure -> {
                            return@withContext Response.Failure(groupResponse.error)
                        }
                    }
                }
                is Response.Failure -> {
                    return@withContext Response.Failure(response.error)
                }
            }
        }
    }
}
