/*
 * Loads the data the app needs at launch, in a fixed order that stops at the first failure: it
 * gets a Firebase ID token and stores it, then fetches and saves the user, then fetches the
 * groups. With the groups it updates analytics, Instabug and Amplitude, and returns them.
 * UserManager is the shared state that receives the user, the groups and the active group. An
 * Unauthorized user fetch is retried once with a forced token refresh.
 */
package com.valvilix.cappuccino.main.domain

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.library.Instabug
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import timber.log.Timber

class InitDataUseCase @Inject constructor(
    private val cappuccinoRepository: CappuccinoRepository,
    @Named("firebaseTokenManager")
    private val userTokenManager: TokenManager,
    private val userManager: UserManager,
    private val configuration: Configuration
) {

    /**
     * forceRefresh is passed to getIdToken; the retry below always passes true, so run recurses at
     * most once.
     */
    suspend fun run(forceRefresh: Boolean = false): Response<Failure, List<Group>> {
        Timber.i("Start data initialization")
        try {
            Timber.d("Get firebase token")
            // With no signed-in user the token is null, nothing is stored, and the flow still goes
            // on to fetch the user; only an exception, such as one thrown by await, ends with
            // NoToken.
            val token =
                FirebaseAuth.getInstance().currentUser?.getIdToken(forceRefresh)?.await()?.token?.also {
                    userTokenManager.setUserToken(it)
                }
            Timber.d("Firebase token obtained ${token != null}")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return Response.Failure(InitDataUseFailure.NoToken(e))
        }

        Timber.d("Get user")
        val userResult = cappuccinoRepository.getUser()

        when (userResult) {

            is Response.Success -> {
                Timber.d("Got user ${userResult.data}")
                // The user is set from the fetch first; a successful save then replaces it with a
                // copy of the saved user, while a failed save is ignored.
                userManager.setUser(userResult.data)
                val saveResult = cappuccinoRepository.saveUserInfo(userResult.data)
                if (saveResult is Response.Success) {
                    userManager.setUser(saveResult.data.copy())
                }
            }

            is Response.Failure -> {

                // This is logged on every failed attempt, so it is logged twice when the retry
                // also fails.
                Instabug.logUserEvent("App fail to launch")

                // An Unauthorized result on the first pass retries with a refreshed token; any
                // other error, or a second failure, becomes GetUserError carrying only the cause.
                if (userResult.error is Failure.Unauthorized && !forceRefresh) {
                    return run(true)
                }

                return Response.Failure(InitDataUseFailure.GetUserError(userResult.error.cause))
            }

            else -> {
                return Response.Failure(Failure.ErrorEmpty())
            }
        }

        Timber.d("Get groups")
        val groupsResult = cappuccinoRepository.getGroups()

        if (groupsResult is Response.Success) {

            val groups = groupsResult.data

            Timber.d("Got groups $groups")

            Instabug.setUserAttribute("groupsNumber", groups.size.toString())

            // The same array goes to Analytics and to Amplitude's setGroup; for example, groups
            // with ids 3 and 7 give [3,7].
            val groupIdsJsonArray = JSONArray()

            groups.forEach {
                groupIdsJsonArray.put(it.id)
            }

            Analytics.setUserProperty("group_ids", groupIdsJsonArray)

            if (configuration.isFeatureEnabled(FeatureKey.GROUP_SEGMENTATION)) {
                val groupSegmentsJsonArray = JSONArray()
                groups.forEach {
                    groupSegmentsJsonArray.put(it.segment)
                }
                Analytics.setUserProperty("group_segmentation", groupSegmentsJsonArray)
            }

            Amplitude.getInstance().setGroup("groupId", groupIdsJsonArray)

            //Set first group as active group
            if (userManager.currentGroup == null) {
                val firstGroupId = groups.map { it.id }.firstOrNull()
                userManager.activeGroupId = firstGroupId
                userManager.currentGroup = groups.firstOrNull()
            }

            // The group list is replaced on every successful load, even when the current group was
            // kept.
            userManager.groups = groups

            Instabug.logUserEvent("App Launched with initial data")

            return Response.Success(groups)
        } else if (groupsResult is Response.Failure) {
            return Response.Failure(InitDataUseFailure.GetGroupError(groupsResult.error.cause))
        } else {
            return Response.Failure(Failure.ErrorEmpty())
        }
    }
}
