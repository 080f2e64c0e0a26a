/*
 * Creates a group through the repository and, only when that succeeds, marks the user in Amplitude
 * as a group creator and makes the new group the user's current group in UserManager. The
 * repository's response is returned unchanged, so callers see the same Success or Failure either
 * way.
 */
package com.valvilix.cappuccino.group.domain

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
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

class CreateGroupUseCase @Inject constructor(private val cappuccinoRepository: CappuccinoRepository,
                                             private val userManager: UserManager,
                                             private val configuration: Configuration,
                                             @Named("firebaseTokenManager") private val userTokenManager: TokenManager) {

    /**
     * The whole body, including the UserManager writes, runs on the Default dispatcher, and the
     * caller resumes on its own context afterwards.
     */
    suspend fun run(name: String, groupSegmentation: GroupSegmentation): Response<Failure, Group> = withContext(Dispatchers.Default) {
        val response = cappuccinoRepository.createGroup(name, groupSegmentation)
        when (response) {
            is Response.Success -> {
                // setOnce only sets group_creator if the user has no value for it yet, so later
                // creations leave it unchanged.
                val identify = Identify().setOnce("group_creator", true)

                if (configuration.isFeatureEnabled(FeatureKey.GROUP_SEGMENTATION)) {
                    // append adds the segmentation type to the group_segmentation user property,
                    // and only while GROUP_SEGMENTATION is enabled.
                    identify.append("group_segmentation", groupSegmentation.type)
                }

                Amplitude.getInstance().identify(identify)

                // The new group is appended to the user's groups and becomes the current one
                val newGroups = userManager.groups?.toMutableList() ?: ArrayList()
                newGroups.add(response.data)
                // A new list is assigned rather than the old one being changed in place; with no
                // previous groups it holds only the new group.
                userManager.groups = newGroups
                userManager.currentGroup = response.data
            }
            is Response.Failure -> {}
        }
        response
    }
}
