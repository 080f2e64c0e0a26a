package com.valvilix.cappuccino.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Utils for image data.
 */
object ImageUtils {

    /**
     * Full path of the last file created for the camera.
     */
    lateinit var currentPhotoPath: String

    /**
     * Returns a file with the captured picture.
     */
    fun createImageFile(context: Context): File {
        val timestamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        // Null when external storage is unavailable; createTempFile then falls back to the system
        // temp directory.
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique part, so calls within the same second still get distinct
        // files.
        return File.createTempFile(
            "JPEG_${timestamp}_",
            ".jpg",
            storageDir
        ).apply {
            ImageUtils.currentPhotoPath = this.absolutePath!!
        }
    }
}
