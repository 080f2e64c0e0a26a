// Stand-in for the unserved ImagePicker library (com.github.drjacky.imagepicker), used by
// recorder/ui/RecorderActivity to pick a bean card photo. Own code, written from that caller only:
// createIntent() opens ImagePickerActivity, which hands on to the system camera or gallery and
// returns the picked image as the result's data Uri (RESULT_OK) or an error (RESULT_ERROR + getError).
// ImagePickerActivity must be declared in the manifest; the camera writes through the app's
// FileProvider "<packageName>.provider" (a cache-path).
package com.github.drjacky.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

object ImagePicker {
    const val RESULT_ERROR = 64
    internal const val EXTRA_ERROR = "extra.error"
    internal const val EXTRA_CAMERA = "extra.camera"

    fun with(activity: Activity): Builder = Builder(activity)

    /** The message of a RESULT_ERROR result, or a generic one. */
    fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"

    class Builder(private val activity: Activity) {
        private var camera = false

        fun cameraOnly(): Builder = apply { camera = true }

        fun galleryOnly(): Builder = apply { camera = false }

        fun createIntent(): Intent =
            Intent(activity, ImagePickerActivity::class.java).putExtra(EXTRA_CAMERA, camera)
    }
}

/** Hands on to the system camera or gallery and returns the image Uri to its caller. */
class ImagePickerActivity : Activity() {
    private var cameraUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraUri = savedInstanceState?.getParcelable(STATE_CAMERA_URI)
        if (savedInstanceState != null) return
        try {
            if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) {
                val dir = File(cacheDir, "camera").apply { mkdirs() }
                val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
                val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
                cameraUri = uri
                val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(capture, REQUEST_PICK)
            } else {
                val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(pick, REQUEST_PICK)
            }
        } catch (e: ActivityNotFoundException) {
            finishWithError(e.message ?: "No app found to pick an image")
        } catch (e: IllegalArgumentException) {
            finishWithError(e.message ?: "Unable to create the image file")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CAMERA_URI, cameraUri)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val uri = if (resultCode == RESULT_OK) data?.data ?: cameraUri else null
        if (uri != null) {
            setResult(RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun finishWithError(message: String) {
        setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, message))
        finish()
    }

    private companion object {
        const val REQUEST_PICK = 4242
        const val STATE_CAMERA_URI = "camera_uri"
    }
}
