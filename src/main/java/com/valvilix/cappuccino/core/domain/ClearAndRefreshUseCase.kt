/*
 * Resets local data and reloads the user's groups. run first clears the repository's cached data,
 * then deletes the cache directory and Coil's in-memory image cache. Only after that does it force
 * a network fetch of groups and hand a successful list to UserManager. If the clear fails, run
 * stops before any file or network work.
 */
package com.valvilix.cappuccino.core.domain

import android.content.Context

import coil.Coil

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.model.Group

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class ClearAndRefreshUseCase @Inject constructor(
        private val cappuccinoRepository: CappuccinoRepository,
        private val userManager: UserManager,
        @Named("cacheDir")
        private val cacheDir: File,
        private val context: Context
) {

    suspend fun run(): Response<Failure, List<Group>> {
        // Switches to the default dispatcher, so the recursive file deletion and both repository
        // calls run off the caller's thread.
        return withContext(Dispatchers.Default) {
            val clearResult = cappuccinoRepository.clear()
            when (clearResult) {
                is Response.Success -> {
                    // Clear cache
                    cacheDir.deleteRecursively()
                    // If the image loader has no memory cache, the ?. call skips this step.
                    Coil.imageLoader(context).memoryCache?.clear()
                }
                is Response.Failure -> {
                    Timber.e("Unable to clear data")
                    return@withContext Response.Failure(clearResult.error)
                }
            }

            // forceNetwork true bypasses the cache that was just cleared. On failure,
            // userManager.groups keeps its previous value and the failure is still returned.
            val groups = cappuccinoRepository.getGroups(forceNetwork = true)
            when (groups) {
                is Response.Success -> {
                    userManager.groups = groups.data
                }
                is Response.Failure -> {
                    Timber.e("Unable to get groups")
                }
            }

            groups
        }
    }
}
