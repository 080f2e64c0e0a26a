/*
 * Copies an image from a content uri into a fixed cache file, compresses that copy to JPEG at
 * quality 80 and returns the result as a File. run calls saveFile first; if copying throws, the
 * exception goes to Crashlytics and the original uri is used uncompressed instead. Any later
 * exception is also reported and returned as a Failure response instead of propagating.
 */
package com.valvilix.cappuccino.recorder.domain

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.net.toFile

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.google.firebase.crashlytics.FirebaseCrashlytics

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

class SaveImageLocallyUseCase
@Inject constructor(
    private val context: Context
) {

    suspend fun run(uri: Uri): com.valvilix.cappuccino.base.functional.Response<Failure, File> {

        return try {
            val bean = try {
                saveFile(context, uri)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }

            // Falls back to the original uri when the local copy could not be made
            val newUri = bean?.let {
                val sFile = File(bean)
                // The source is always cache/bean_image.jpg, so each call works on the copy it
                // just wrote.
                val compressedImageFile = Compressor.compress(context, sFile) {
                    quality(80)
                    format(Bitmap.CompressFormat.JPEG)
                }
                Uri.fromFile(compressedImageFile)
            } ?: uri

            // toFile only accepts file-scheme uris; any other scheme throws here and the outer
            // catch turns it into a Failure.
            com.valvilix.cappuccino.base.functional.Response.Success(newUri.toFile())
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            com.valvilix.cappuccino.base.functional.Response.Failure(Failure.Error(cause = e))
        }
    }

    // Streams the uri's bytes into cache/bean_image.jpg in 1 KB chunks, truncating any earlier
    // copy, and returns that path.
    private fun saveFile(context: Context, sourceUri: Uri): String {
        val destinationFilename =
            context.cacheDir.path + File.separatorChar + "bean_image.jpg"

        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null

        try {
            // A null stream becomes an IllegalStateException, which skips the IOException catch
            // below but still reaches the catch in run.
            bis = checkNotNull(context.contentResolver.openInputStream(sourceUri)) { "input stream null" }.buffered()
            bos = BufferedOutputStream(FileOutputStream(destinationFilename, false))
            val buf = ByteArray(1024)
            var read = bis.read(buf)
            while (read != -1) {
                bos.write(buf, 0, read)
                read = bis.read(buf)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrowing lets run fall back to the original uri.
            throw e
        } finally {
            try {
                bis?.close()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return destinationFilename
    }


}
