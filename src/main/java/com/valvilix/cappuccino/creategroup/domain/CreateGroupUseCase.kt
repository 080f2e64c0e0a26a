/*
 * Creates a group through the repository on Dispatchers.Default. A success records analytics user
 * properties and updates the user's group state in UserManager. A failure changes nothing. Either
 * way the repository's response is returned unchanged. On success, the segmentation type is
 * recorded only when its feature flag is on. The new group is then appended to the user's groups,
 * starting from an empty list when there are none, and it becomes the current group.
 */
package com.valvilix.cappuccino.creategroup.domain

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGroupUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager,
    private val configuration: Configuration,
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager
) {

    /**
     * withContext moves the repository call and the bookkeeping off the caller's dispatcher, and
     * the caller stays suspended until they finish.
     */
    suspend fun run(name: String, groupSegmentation: GroupSegmentation): Response<Failure, Group> = withContext(Dispatchers.Default) {
        val response = cappuccinoRepository.createGroup(name, groupSegmentation)
        when (response) {
            is Response.Success -> {
                Analytics.setUserProperty("group_creator", true)
                if (configuration.isFeatureEnabled(FeatureKey.GROUP_SEGMENTATION)) {
                    Analytics.setUserProperty("group_segmentation", groupSegmentation.type)
                }
                // Append the new group to the user's groups and make it the current one
                val groups = (userManager.groups?.toMutableList() ?: mutableListOf()).apply {
                    add(response.data)
                }
                // toMutableList builds a new list, so the whole list is assigned back. For
                // example, null becomes [new] and [A, B] becomes [A, B, new].
                userManager.groups = groups
                userManager.currentGroup = response.data
            }
            is Response.Failure -> {
            }
        }
        // A Failure passes through as it is, with no analytics or UserManager changes.
        return@withContext response
    }

}
