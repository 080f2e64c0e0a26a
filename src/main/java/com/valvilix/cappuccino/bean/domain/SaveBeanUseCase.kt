/*
 * Uploads the cached audio recording for the current group to Firebase Storage as
 * bean_uploads/<userId>/<yyyyMMdd>_<groupId>.m4a, tagged with date and group metadata. It logs
 * start, failure and success events to Amplitude. Only a successful upload updates the last
 * recorded date in user preferences, which GetBeanStatusForTodayUseCase reads to decide whether
 * today's bean exists. Exceptions raised inside run are caught and returned as Response.Failure
 * instead of being thrown.
 */
package com.valvilix.cappuccino.bean.domain

import android.net.Uri

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.data.preferences.UserPreferences
import com.valvilix.cappuccino.core.domain.UserManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.tasks.await

import org.json.JSONObject

import timber.log.Timber

class SaveBeanUseCase @Inject constructor(
    private val userManager: UserManager,
    private val beanHelper: BeanHelper,
    private val userPreferences: UserPreferences
) {
    companion object {
        const val UPLOAD_BEAN_FOLDER = "bean_uploads/"
    }

    suspend fun run(isWelcomeBean: Boolean = false): Response<Failure, Boolean> {
        try {
            Amplitude.getInstance().logEvent("upload_bean_start")
            val storage = FirebaseStorage.getInstance()
            val storageRef = storage.reference

            // A missing user, group or group id each returns ErrorEmpty before any storage call is
            // made.
            val userId = userManager.getCurrentUser()?.id
            if(userId == null) {
                return Response.Failure(Failure.ErrorEmpty())
            }

            val group = userManager.getCurrentGroup()
            if(group == null) {
                return Response.Failure(Failure.ErrorEmpty())
            }

            val groupId = userManager.getCurrentGroup()?.id
            if(groupId == null) {
                return Response.Failure(Failure.ErrorEmpty())
            }

            // yyyyMMdd feeds the file name and yyyy-MM-dd the beanDate metadata. Both use the
            // device default time zone, not the group's zone used by the status check.
            val formatRec = SimpleDateFormat("yyyyMMdd")
            val formatMeta = SimpleDateFormat("yyyy-MM-dd")

            val date = formatRec.format(Date())
            val dateToString = formatMeta.format(Date())

            val folder = "$userId/"
            val file = "${date}_$groupId.m4a"

            // Reads the same cache path that BeanHelper gives the status check, so the upload
            // sends whatever was last recorded for this group.
            val fileSaved = Uri.fromFile(File(beanHelper.getPathForGroup(groupId)))

            val folderRef = storageRef.child(UPLOAD_BEAN_FOLDER)
            val userFolderRef = folderRef.child(folder)
            val beanRef = userFolderRef.child(file)

            val metadata = StorageMetadata.Builder()
                .setContentType("audio/mp4")
                .setCustomMetadata("beanDate", dateToString)
                .setCustomMetadata("groupId", groupId)

            // Welcome beans get an extra welcomeBean tag. build() comes after every
            // setCustomMetadata call so the tag is included.
            if(isWelcomeBean) {
                metadata.setCustomMetadata("welcomeBean", "true")
            }


            val metadataTmp = metadata.build()


            Timber.i("Uploading bean to ${beanRef.bucket} ${beanRef.path}")
            val uploadTask = beanRef.putFile(fileSaved, metadataTmp)

            // await suspends until the task finishes and throws if the task failed or was
            // cancelled, so failed uploads normally land in this catch.
            try {
                val taskSnapshot = uploadTask.await()
                Timber.v("Uploaded ${taskSnapshot.error} ${taskSnapshot.metadata?.customMetadataKeys}")
            } catch(exception: Exception) {
                // If logging the failure throws, that second exception is recorded to Crashlytics
                // and returned in place of the upload error.
                try {
                    Amplitude.getInstance().logEvent("upload_bean_fail", JSONObject(mapOf("error" to exception.localizedMessage)))
                    return Response.Failure(Failure.Error(cause = exception))
                } catch(otherException: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(otherException)
                    return Response.Failure(Failure.Error(cause = otherException))
                }
            }

            // Reached only after await returned. The else branch returns the task's own exception
            // as the failure cause.
            if (uploadTask.isSuccessful) {
                val currentGroup = userManager.getCurrentGroup()
                Amplitude.getInstance().logEvent("upload_bean_success", JSONObject(mapOf("group_id" to groupId, "group_name" to currentGroup?.name)))
                // Stores the date for the group read at the start, so the status use case reports
                // exist=true for the rest of that day.
                userPreferences.setLastBeanRecordedDate(group)
                return Response.Success(true)
            } else {
                return Response.Failure(Failure.Error(cause = uploadTask.exception))
            }
        } catch(error: Exception) {
            // Other exceptions from the block, such as those from Firebase setup, are recorded to
            // Crashlytics and returned as Error.
            FirebaseCrashlytics.getInstance().recordException(error)
            return Response.Failure(Failure.Error(cause = error))
        }
    }
}
