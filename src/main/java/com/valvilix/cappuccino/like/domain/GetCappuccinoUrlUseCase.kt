/*
 * Looks up a download URI for an image stored in Firebase Storage under the cappuccinos folder.
 * The result is wrapped in a Response, so callers get either the Uri or a CantDownloadCappuccino
 * failure instead of a thrown storage error.
 */
package com.valvilix.cappuccino.like.domain

import android.net.Uri

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.cappuccino.domain.GetCurrentCappuccinoFailure
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import timber.log.Timber

class GetCappuccinoUrlUseCase @Inject constructor() {

    suspend fun get(fileName: String): Response<Failure, Uri> {
        return withContext(Dispatchers.IO) {
            val storage = FirebaseStorage.getInstance()
            val storageRef = storage.reference
            // The file name is appended unchanged, so it must be the object name inside
            // cappuccinos; for example "a.jpg" gives cappuccinos/a.jpg.
            val imagesRef = storageRef.child("cappuccinos/$fileName")

            try {
                //get URL
                val url = imagesRef.downloadUrl.await()
                val urlString: String = url.toString()
                Timber.d("Got cappuccino url $url")
                Response.Success(url)
            } catch (exception: StorageException) {
                // Only StorageException becomes a failure; any other exception raised by the await
                // still reaches the caller.
                Response.Failure(GetCurrentCappuccinoFailure.CantDownloadCappuccino(exception))
            }
        }
    }
}
