/*
 * Joins a group by invite code for the signed-in user. On success it makes the joined group the
 * current and active one, refreshes the cached group list and records analytics. Without a current
 * user it fails with NoUser before the repository is called. Repository failures are passed
 * through with their error unchanged.
 */
package com.valvilix.cappuccino.join.domain

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group

import javax.inject.Inject

class JoinGroupUseCase @Inject constructor(private val cappuccinoRepository: CappuccinoRepository,
                                           private val userManager: UserManager) {

    suspend fun run(code: String): Response<Failure, Group> {
        // The user check comes first, so no join request is sent when nobody is signed in.
        if (userManager.currentUser == null) return Response.Failure(JoinGroupFailure.NoUser)
        return when (val response = cappuccinoRepository.joinGroup(code)) {
            is Response.Success -> {
                val group = response.data
                // The group object and its id are both stored, so later reads of either one see
                // the joined group.
                userManager.currentGroup = group
                userManager.activeGroupId = group.id
                // The cached group list is refreshed so that home lists the joined group.
                cappuccinoRepository.getGroups(true)
                Analytics.setUserProperty("group_invitee", true)
                // group_name is read from currentGroup, which was set above, so it is the joined
                // group's name.
                Analytics.log(
                    "join_group_success", mapOf(
                        "group_id" to group.id,
                        "group_name" to userManager.currentGroup?.name,
                        "invite_code" to code
                    )
                )
                Response.Success(group)
            }
            is Response.Failure -> Response.Failure(response.error)
        }
    }
}
