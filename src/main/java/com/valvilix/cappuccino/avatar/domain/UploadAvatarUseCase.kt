/*
 * Uploads a picked image as the user's avatar. It copies the content URI into app storage and
 * records that copy in the user manager. It then crops the copy to a centred square and compresses
 * it using the avatar feature settings. Finally it sends the file to the repository. If the local
 * copy cannot be made, the original URI is sent instead; any other exception is reported to
 * Crashlytics and returned as Failure.Error.
 */
package com.valvilix.cappuccino.avatar.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.Feature
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.core.domain.UserManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI

import javax.inject.Inject

import kotlin.math.min

import timber.log.Timber

class UploadAvatarUseCase @Inject constructor(
    private val userManager: UserManager,
    private val cappuccinoRepository: CappuccinoRepository,
    private val configuration: Configuration,
    private val context: Context
) {
    /**
     * Returns Success(true) once the repository accepts the file, even if the later user refresh
     * fails. A repository failure is returned unchanged.
     */
    suspend fun run(uri: Uri): Response<out Failure, Boolean> {
        try {
            val avatarConfigurationParams = configuration.getFeature(FeatureKey.AVATAR)
            // Stops before any file work, because the size and quality settings come only from an
            // AvatarFeature.
            if (avatarConfigurationParams !is Feature.AvatarFeature) return Response.Failure(
                AvatarUploadFailure.AvatarFeatureNoConfigured
            )
            val path = try {
                // A failure to record the local avatar is only reported, so the saved path is
                // still used for cropping and upload.
                saveFile(context, uri)?.also { path ->
                    try {
                        userManager.setUserAvatar(
                            UserAvatar(
                                file = File(path)
                            )
                        )
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // Exceptions from saveFile, such as a missing input stream, give a null path
                // instead of ending the upload.
                null
            }
            // With no local copy, cropping and compression are skipped.
            val fileUri = if (path == null) uri else {
                val croppedFile = cropToSquare(path, context)
                val compressedImageFile = Compressor.compress(context, croppedFile) {
                    // The same value bounds both sides to match the square crop, so an avatarWidth
                    // of 256 asks for a 256 by 256 target.
                    resolution(avatarConfigurationParams.avatarWidth, avatarConfigurationParams.avatarWidth)
                    quality(avatarConfigurationParams.avatarJpgQuality)
                    format(Bitmap.CompressFormat.JPEG)
                }
                Uri.fromFile(compressedImageFile)
            }
            // Turns the URI string back into a java.net.URI so that a File can be built from it.
            when (val response = cappuccinoRepository.setAvatar(File(URI(fileUri.toString())))) {
                is Response.Failure -> {
                    Analytics.log(
                        "avatar_upload_failed",
                        mapOf("error" to response.error.localizedMessage)
                    )
                    return response
                }
                is Response.Success -> {}
            }
            Analytics.log("avatar_upload_success")
            // A failed refresh is ignored, and the user manager keeps the user it already holds.
            when (val response = cappuccinoRepository.getUser()) {
                is Response.Success -> {
                    Timber.d("Got user ${response.data}")
                    userManager.setUser(response.data)
                }
                is Response.Failure -> {}
            }
            return Response.Success(true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return Response.Failure(Failure.Error(cause = e))
        }
    }

    /**
     * Cuts the largest centred square. For a 1200x800 image, size is 800, xOffset is 200 and
     * yOffset is 0. It always writes to the same cache file name, so each call overwrites the
     * previous result.
     */
    private fun cropToSquare(filePath: String, context: Context): File {
        // Decode the bitmap from the file path
        val originalBitmap = BitmapFactory.decodeFile(filePath)

        val width = originalBitmap.width
        val height = originalBitmap.height

        // Determine the size of the square
        val size = min(width, height)

        // Calculate the offset to crop the bitmap to a square
        val xOffset = (width - size) / 2
        val yOffset = (height - size) / 2

        // Create a square bitmap by cropping the original one
        val squareBitmap = Bitmap.createBitmap(originalBitmap, xOffset, yOffset, size, size)

        // Save the cropped bitmap to a new file and return it
        val croppedFile = File(context.cacheDir, "cropped_image.jpg")
        val out = FileOutputStream(croppedFile)
        // Saves at quality 100, leaving any lossy reduction to the Compressor step.
        squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()

        return croppedFile
    }

    /**
     * Returns null when an IOException interrupted the copy. A missing input
     * stream throws instead.
     */
    private fun saveFile(context: Context, sourceUri: Uri): String? {
        // Uses a fixed name with a non-appending stream, so each upload replaces the previous
        // local avatar.
        val destinationFilename =
            context.filesDir.path + File.separatorChar + "avatar.jpg"
        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            val inputStream = context.contentResolver.openInputStream(
                sourceUri
            ) ?: error("input stream null")
            // Reuses a stream that is already buffered rather than wrapping it twice.
            bis = if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream, 8192)
            bos = BufferedOutputStream(FileOutputStream(destinationFilename, false))
            val buf = ByteArray(1024)
            var read = bis.read(buf)
            while (read != -1) {
                bos.write(buf, 0, read)
                read = bis.read(buf)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                // Closing in finally releases both streams even when the copy throws.
                bis?.close()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return destinationFilename
    }
}
