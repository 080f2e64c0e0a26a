/*
 * Resolves the signed-in user's current cappuccino. It first refreshes the user's groups from the
 * repository and sends their ids to Amplitude. It then takes the current group's first cappuccino,
 * fetches its Firebase Storage download URL, and stores the result in the user manager and bean
 * status service.
 */
package com.valvilix.cappuccino.cappuccino.domain

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.player.UserBeanStatusService
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException

import javax.inject.Inject

import kotlinx.coroutines.tasks.await

import org.json.JSONArray

import timber.log.Timber

class GetCurrentCappuccinoUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    private val userManager: UserManager,
    private val beanStatusService: UserBeanStatusService,
) {

    /**
     * Returns Failure.ErrorEmpty before any network call when no user id is set; after that, each
     * step can end early with its own failure.
     */
    suspend operator fun get(forceRefresh: Boolean = false): Response<Failure, Cappuccino> {
        userManager.userId ?: return Response.Failure(Failure.ErrorEmpty())

        // Group refresh errors are not returned, so the lookup below uses whatever current group
        // the user manager already holds.
        getGroups(forceRefresh)

        val cappuccino = userManager.currentGroup?.cappuccinos?.firstOrNull() ?: return Response.Failure(GetCurrentCappuccinoFailure.NoCappuccino)
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        // The object path is the cappuccino's fileName under cappuccinos/, so a fileName of x
        // resolves to cappuccinos/x.
        val pathReference = storageRef.child("cappuccinos/" + cappuccino.fileName)
        val uri = try {
            Timber.d("Get cappuccino url")
            pathReference.downloadUrl.await()
        } catch (e: StorageException) {
            return Response.Failure(GetCurrentCappuccinoFailure.CantDownloadCappuccino(e))
        }
        return try {
            cappuccino.url = uri.toString()
            userManager.currentCappuccino = cappuccino
            Timber.d("Got cappuccino url $uri")
            beanStatusService.setCurrentCappuccino(cappuccino)
            Response.Success(cappuccino)
        } catch (e: StorageException) {
            Response.Failure(GetCurrentCappuccinoFailure.CantDownloadCappuccino(e))
        }
    }

    /**
     * If an Unauthorized failure arrives while refreshToken is false, one recursive retry runs
     * with it true, so there are at most two repository calls; passing true from get disables that
     * retry.
     */
    private suspend fun getGroups(refreshToken: Boolean = false) {
        val groupsResponse = cappuccinoRepository.getGroups()
        if (groupsResponse is Response.Success) {
            // An empty group list returns early, leaving the stored groups and analytics
            // unchanged.
            val activeGroup = groupsResponse.data.firstOrNull() ?: return
            Timber.d("Got groups $activeGroup")
            val jsonArray = JSONArray()
            groupsResponse.data.forEach {
                jsonArray.put(it.id)
            }
            val identify = Identify().set("group_ids", jsonArray)
            Amplitude.getInstance().identify(identify)
            Amplitude.getInstance().setGroup("groupId", jsonArray)
            userManager.groups = groupsResponse.data
            // The current group is replaced by the freshly loaded instance only when it already
            // has the first group's id.
            if (userManager.currentGroup?.id == activeGroup.id) {
                userManager.activeGroupId = activeGroup.id
                userManager.currentGroup = activeGroup
            }
        } else if (groupsResponse is Response.Failure && groupsResponse.error is Failure.Unauthorized && !refreshToken) {
            // Retry once after an unauthorized response
            getGroups(refreshToken = true)
        }
    }
}
