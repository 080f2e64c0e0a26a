/*
 * Shows a camera preview on a SurfaceView and captures a photo through the android.hardware.Camera
 * API. The camera is opened in onResume and released in onPause, while the surface callbacks
 * toggle surfaceReady. startPreview acts only when both a camera and a ready surface exist, so it
 * is called from openCamera, surfaceCreated and surfaceChanged and takes effect on whichever comes
 * last. takePhoto writes the returned JPEG to the cache directory and reports its Uri through
 * Listener, which onAttach requires the host to implement.
 */
package com.valvilix.cappuccino.avatar.ui

import android.content.Context
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.valvilix.cappuccino.R
import com.google.android.material.button.MaterialButton
import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * The selfie screen: shows the front camera's preview and hands the photo it takes, saved as a
 * JPEG file in the cache, to the host. The host has checked the camera permission before opening
 * it.
 */
@Suppress("DEPRECATION")
class AvatarCameraPreviewFragment : Fragment(), SurfaceHolder.Callback {

    private lateinit var listener: Listener
    private lateinit var surfaceView: SurfaceView
    private lateinit var closeButton: ImageView
    private lateinit var takeButton: MaterialButton

    /**
     * Null until openCamera succeeds, and null again after releaseCamera or a failed open.
     */
    private var camera: Camera? = null
    /**
     * -1 when the device has no camera; otherwise the index that startPreview looks up to read
     * facing and orientation.
     */
    private var cameraId: Int = -1
    private var surfaceReady = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting here makes a host without Listener fail at attach time instead of on the first
        // button press.
        listener = context as? Listener
            ?: throw IllegalStateException("Parent activity should implement Listener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_avatar_camera_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        surfaceView = view.findViewById(R.id.camera_preview_surface)
        closeButton = view.findViewById(R.id.camera_preview_close_button)
        takeButton = view.findViewById(R.id.camera_preview_take_button)
        surfaceView.holder.addCallback(this)
        closeButton.setOnClickListener { listener.closeCameraPreview() }
        takeButton.setOnClickListener { takePhoto() }
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        // Releasing on every pause frees the camera while the screen is hidden; onResume opens it
        // again.
        releaseCamera()
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Stopping first lets startPreview reapply orientation and the display to the changed
        // surface.
        camera?.stopPreview()
        startPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // Only the preview stops here; the camera itself stays open until onPause.
        camera?.stopPreview()
    }

    private fun openCamera() {
        if (camera != null) return
        // The front camera when there is one, otherwise the first camera.
        val info = Camera.CameraInfo()
        // Example: a back camera at 0 and a front camera at 1 gives 1; a single back camera gives
        // 0 through the fallback; no cameras gives -1.
        cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        } ?: if (Camera.getNumberOfCameras() > 0) 0 else -1
        camera = try {
            if (cameraId >= 0) Camera.open(cameraId) else null
        } catch (e: RuntimeException) {
            Timber.e(e)
            null
        }
        // A failed or impossible open shows a short message and then closes the screen through the
        // host.
        if (camera == null) {
            Toast.makeText(requireContext(), R.string.avatar_camera_unavailable, Toast.LENGTH_SHORT).show()
            listener.closeCameraPreview()
            return
        }
        startPreview()
    }

    private fun startPreview() {
        val cam = camera ?: return
        if (!surfaceReady) return
        try {
            val info = Camera.CameraInfo().also { Camera.getCameraInfo(cameraId, it) }
            val degrees = displayRotationDegrees()
            // Example: a front camera with sensor orientation 270 on a display turned 90 gives
            // (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0; a back camera at 90 on a display at
            // 0 gives 90.
            val front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
            // The preview of a front camera is mirrored, so its rotation is turned the other way.
            cam.setDisplayOrientation(
                if (front) (360 - (info.orientation + degrees) % 360) % 360
                else (info.orientation - degrees + 360) % 360
            )
            // The saved JPEG is rotated upright as the user sees it.
            cam.parameters = cam.parameters.apply {
                // Parameters changes take effect only once assigned back, hence the read, change
                // and write. Example: a front camera at 270 with the display at 90 gives (270 - 90
                // + 360) % 360 = 180.
                setRotation(
                    if (front) (info.orientation - degrees + 360) % 360
                    else (info.orientation + degrees) % 360
                )
            }
            // setPreviewDisplay can throw IOException, and the parameter and preview calls can
            // throw RuntimeException; both are only logged, which leaves the screen open with no
            // preview.
            cam.setPreviewDisplay(surfaceView.holder)
            cam.startPreview()
        } catch (e: IOException) {
            Timber.e(e)
        } catch (e: RuntimeException) {
            Timber.e(e)
        }
    }

    /**
     * Any rotation other than the three listed, including ROTATION_0, counts as 0.
     */
    private fun displayRotationDegrees(): Int =
        when (requireActivity().windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

    private fun takePhoto() {
        val cam = camera ?: return
        // One shot at a time: the button comes back only if saving fails.
        takeButton.isEnabled = false
        cam.takePicture(null, null) { data, _ ->
            try {
                // The timestamp in the name keeps each shot in its own file.
                val file = File(requireContext().cacheDir, "selfie_${System.currentTimeMillis()}.jpg")
                file.writeBytes(data)
                listener.photoTaken(Uri.fromFile(file))
            } catch (e: IOException) {
                Timber.e(e)
                // takePicture stops the preview, so the preview is restarted along with the button
                // when writing the file fails.
                takeButton.isEnabled = true
                cam.startPreview()
            }
        }
    }

    private fun releaseCamera() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        // Reset so that the next openCamera opens the camera again instead of returning early.
        camera = null
    }

    /**
     * Implemented by the host activity: the preview is closed, or a photo was taken.
     */
    interface Listener {
        fun closeCameraPreview()
        fun photoTaken(uri: Uri)
    }

    companion object {
        fun newInstance() = AvatarCameraPreviewFragment()
    }
}
