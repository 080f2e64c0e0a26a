/*
 * Lets the user set a profile avatar by retaking a photo through the host activity after the
 * camera permission is granted, or by picking an image from the document picker, then shows it
 * circle-cropped and uploads it through the view model. The arguments carry an update flag and an
 * optional starting image Uri. onViewCreated reads them, binds the views, sets the labels once,
 * and only then creates the view model, whose state drives the header, loading and error display.
 * avatarUri is the shared state: the arguments or a gallery pick set it, and the validate button
 * and the Idle state read it. Navigation is left to the host's Listener.
 */
package com.valvilix.cappuccino.avatar.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.load
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.avatar.domain.AvatarUploadFailure
import com.valvilix.cappuccino.avatar.presentation.AvatarViewModel
import com.valvilix.cappuccino.avatar.presentation.AvatarViewModelFactory
import com.valvilix.cappuccino.avatar.presentation.AvatarViewState
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import dagger.android.support.AndroidSupportInjection
import io.github.rosariopfernandes.firecoil.FireCoil
import javax.inject.Inject
import timber.log.Timber

@Suppress("TooManyFunctions")
class AvatarFragment : Fragment() {

  private lateinit var titleTextView: MaterialTextView
  private lateinit var headerTextView: MaterialTextView
  private lateinit var selfieButtonDescriptionTextView: MaterialTextView
  private lateinit var validateButton: MaterialButton
  private lateinit var retakeButton: MaterialButton
  private lateinit var galleryButton: MaterialButton
  private lateinit var skipButton: MaterialButton
  private lateinit var selfieButtonView: AppCompatImageView
  private lateinit var progressBar: ProgressBar
  private lateinit var closeButton: AppCompatImageView
  private lateinit var viewModel: AvatarViewModel
  /**
   * Used only by the requestPermissions path and checked again in onRequestPermissionsResult. The
   * gallery permission goes through requestPermissionLauncher instead.
   */
  private val REQUEST_CODE_PERMISSIONS = 10

  @Inject
  lateinit var viewModelFactory: AvatarViewModelFactory

  /**
   * Set in onAttach, which throws if the host does not implement Listener, so it is available
   * before any view callback runs.
   */
  private lateinit var listener: Listener
  /**
   * Both of these are overwritten from the arguments on every onViewCreated, so values assigned
   * from outside beforehand do not survive.
   */
  var isUpdate: Boolean = false
  var avatarUri: Uri? = null

  companion object {
    private const val ARGS_IS_UPDATE = "is_update"
    private const val ARGS_AVATAR_URI = "avatar_uri"
    private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    /**
     * With the defaults, the fragment opens in the first-time flow with no preselected image and
     * stores a null Parcelable.
     */
    fun newInstance(uri: Uri? = null, isUpdate: Boolean = false): AvatarFragment {
      val fragment = AvatarFragment()
      val args = Bundle().apply {
        putBoolean(ARGS_IS_UPDATE, isUpdate)
        putParcelable(ARGS_AVATAR_URI, uri)
      }
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * If the permission is denied, nothing happens and the picker stays closed.
   */
  private val requestPermissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
      if (isGranted) openGallery()
    }

  /**
   * Only a RESULT_OK result with a non-null data Uri is handled, so a cancelled pick leaves the
   * current avatar untouched.
   */
  private val pickImage = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      val uri = result.data?.data
      uri?.let {
        try {
          // The two flags are distinct bits, so adding them equals OR-ing them. A failure here is
          // only logged, and the Uri is still used below.
          requireActivity().grantUriPermission(
            requireActivity().packageName,
            it,
            Intent.FLAG_GRANT_READ_URI_PERMISSION +
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
          )
        } catch (e: Exception) {
          Timber.e(e)
        }
        // Storing the Uri is what makes the validate button upload this image. The labels and
        // retake visibility from initViews are not recomputed here.
        avatarUri = it
        avatarUri?.let { pickedUri ->
          Analytics.log("avatar_photo_loaded")
          // The camera icon shows both while the image loads and if loading fails.
          selfieButtonView.load(pickedUri) {
            crossfade(true)
            placeholder(R.drawable.ic_camera_avatar)
            transformations(CircleCropTransformation())
            error(R.drawable.ic_camera_avatar)
          }
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_avatar, container, false)

  /**
   * Arguments must be read before initViews, because the visibility and label choices depend on
   * them. Views must be bound before the observer in initViewModel touches them.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    isUpdate = arguments?.getBoolean(ARGS_IS_UPDATE, false) ?: false
    avatarUri = arguments?.getParcelable(ARGS_AVATAR_URI)
    bindViews(view)
    initViews()
    initViewModel()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection runs before the listener check, so viewModelFactory is ready by the time
    // onViewCreated uses it.
    AndroidSupportInjection.inject(this)
    listener = when (context) {
      is Listener -> context
      else -> throw IllegalStateException("Parent activity should implement Listener")
    }
  }

  /**
   * Receives the result of checkPermissionOrLaunch. A camera grant continues to retakePhoto. A
   * denial shows a short toast and finishes the whole host activity.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == REQUEST_CODE_PERMISSIONS) {
      if (allPermissionsGranted()) {
        listener.retakePhoto()
      } else {
        Toast.makeText(
          requireContext(),
          getString(R.string.permission_cant_access_to_gallery),
          Toast.LENGTH_SHORT
        ).show()
        requireActivity().finish()
      }
    }
  }

  private fun bindViews(view: View) {
    closeButton = view.findViewById(R.id.avatar_close_button)
    headerTextView = view.findViewById(R.id.avatar_header_name)
    titleTextView = view.findViewById(R.id.avatar_title)
    selfieButtonView = view.findViewById(R.id.take_selfie_button)
    selfieButtonDescriptionTextView = view.findViewById(R.id.avatar_button_description)
    retakeButton = view.findViewById(R.id.retake_button)
    validateButton = view.findViewById(R.id.create_selfie_button)
    galleryButton = view.findViewById(R.id.button_gallery)
    skipButton = view.findViewById(R.id.skip_button)
    progressBar = view.findViewById(R.id.progress_bar)
  }

  private fun initViews() {

    // The close button exists only in the update flow. The first-time flow leaves through skip or
    // a successful upload.
    closeButton.visibility = if (isUpdate) View.VISIBLE else View.GONE

    closeButton.setOnClickListener {
      listener.backFromAvatar()
    }

    retakeButton.setOnClickListener {
      Analytics.log("avatar_retake_photo")
      checkPermissionOrLaunch()
    }

    galleryButton.setOnClickListener {
      getGallery()
    }

    // Example: no Uri in the update flow means nothing changed, so it skips. Any Uri is uploaded.
    // No Uri in the first-time flow opens the camera path instead.
    validateButton.setOnClickListener {
      when {
        avatarUri == null && isUpdate -> {
          listener.skip()
        }

        avatarUri != null -> {
          // The double-bang is reached only after the null check above, in the same click handler
          // on the main thread.
          viewModel.upload(avatarUri!!)
        }

        else -> {
          checkPermissionOrLaunch()
        }
      }
    }
    selfieButtonView.setOnClickListener { checkPermissionOrLaunch() }
    skipButton.setOnClickListener { listener.skip() }

    // Example with isUpdate false and a Uri present: the title is avatar_screen_title, the
    // description is avatar_create_selfie, and the button reads avatar_next.
    titleTextView.text = when {
      isUpdate -> getString(R.string.avatar_beautiful)
      avatarUri == null -> getString(R.string.avatar_beautiful)
      else -> getString(R.string.avatar_screen_title)
    }

    selfieButtonDescriptionTextView.text = when {
      isUpdate -> getString(R.string.avatar_change_later)
      avatarUri == null -> getString(R.string.avatar_change_later)
      else -> getString(R.string.avatar_create_selfie)
    }

    validateButton.text = when {
      isUpdate -> getString(R.string.avatar_save)
      avatarUri == null -> getString(R.string.avatar_create_selfie)
      else -> getString(R.string.avatar_next)
    }

    if (avatarUri != null) {
      selfieButtonView.load(avatarUri) {
        crossfade(true)
        placeholder(R.drawable.ic_camera_avatar)
        transformations(CircleCropTransformation())
        error(R.drawable.ic_camera_avatar)
      }
    }

    // Retake is hidden only in the first-time flow without an image, where the validate button
    // itself starts the camera.
    retakeButton.visibility = if (isUpdate || avatarUri != null) View.VISIBLE else View.GONE
  }

  private fun initViewModel() {
    // The flag must be on the factory before get. ViewModelProvider reuses an existing instance
    // for this fragment, so the factory is consulted only at first creation.
    viewModelFactory.isUpdate = isUpdate
    viewModel =
      ViewModelProvider(this, viewModelFactory).get(AvatarViewModel::class.java)

    // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so the
    // handlers never touch views that are already gone.
    viewModel.state.observe(viewLifecycleOwner, Observer { state ->
      when (state) {
        is AvatarViewState.Idle -> {
          headerTextView.text = getString(R.string.avatar_header_name, state.userName)
          // A stored avatar is shown only when there is no local image, so it never replaces a
          // passed or picked preview.
          if (avatarUri == null) {
            state.avatarRef?.let { showAvatarIcon(it) }
          }
        }

        // Control goes to the host. The progress bar is left visible.
        AvatarViewState.AvatarUploaded -> listener.avatarUploaded()
        AvatarViewState.AvatarUploading -> loading()
        is AvatarViewState.UploadError -> showError(state.failure)
      }
    })
  }

  /**
   * This is true only if each entry in REQUIRED_PERMISSIONS, currently just the camera, is
   * granted.
   */
  private fun allPermissionsGranted() =
    REQUIRED_PERMISSIONS.all {
      ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

  private fun checkPermissionOrLaunch() {
    if (allPermissionsGranted()) {
      listener.retakePhoto()
    } else {
      requestPermissions(
        REQUIRED_PERMISSIONS,
        REQUEST_CODE_PERMISSIONS
      )
    }
  }

  private fun loading() {
    progressBar.visibility = View.VISIBLE
    // INVISIBLE keeps the button's layout space, so the screen does not shift while uploading.
    validateButton.visibility = View.INVISIBLE
  }


  /**
   * This undoes loading() so the user can try again. Known upload failures get specific messages,
   * and anything else falls back to a generic one.
   */
  private fun showError(failure: Failure) {
    progressBar.visibility = View.GONE
    validateButton.visibility = View.VISIBLE
    val errorMessage = when (failure) {
      is AvatarUploadFailure.UploadUnsuccessful -> getString(R.string.failure_upload_firebase_unsuccess)
      is AvatarUploadFailure.UploadFailed -> getString(R.string.failure_upload_failed)
      else -> getString(R.string.avatar_upload_error_default)
    }
    Snackbar
      .make(requireView().findViewById<ViewGroup>(R.id.avatar_container), errorMessage, Snackbar.LENGTH_LONG)
      .show()
  }

  private fun getGallery() {
    // API 33 and above use the media-specific permission. Older versions need broad external
    // storage read access.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      Manifest.permission.READ_MEDIA_IMAGES
    } else {
      Manifest.permission.READ_EXTERNAL_STORAGE
    }

    if (ContextCompat.checkSelfPermission(requireContext(), permission) !=
      PackageManager.PERMISSION_GRANTED
    ) {
      requestPermissionLauncher.launch(permission)
    } else {
      openGallery()
    }
  }

  private fun openGallery() {
    // The result is delivered to pickImage. Only openable image documents are offered.
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
      addCategory(Intent.CATEGORY_OPENABLE)
      type = "image/*"
    }
    pickImage.launch(intent)
  }

  private fun showAvatarIcon(avatar: UserAvatar?) {

    // A local file takes precedence over a storage reference. With neither present, the current
    // image is left unchanged.
    if (avatar == null) return
    avatar.file?.let { file ->
      selfieButtonView.load(file) {
        crossfade(true)
        placeholder(R.drawable.ic_camera_avatar)
        transformations(CircleCropTransformation())
        placeholder(R.drawable.ic_camera_avatar)
      }

    } ?: avatar.firebaseReference?.let { firebaseReference ->
      // Storage references are resolved through FireCoil's own image loader
      val request = ImageRequest.Builder(selfieButtonView.context)
        .data(firebaseReference)
        .target(selfieButtonView)
        .apply {
          crossfade(true)
          placeholder(R.drawable.ic_camera_avatar)
          transformations(CircleCropTransformation())
          placeholder(R.drawable.ic_camera_avatar)
        }
        .build()
      // The request is enqueued asynchronously on FireCoil's loader and writes into
      // selfieButtonView when it completes.
      FireCoil.loader(selfieButtonView.context).enqueue(request)
    }
  }

  /**
   * The host activity must implement this. onAttach enforces it, and every exit or camera step of
   * the screen goes through it.
   */
  interface Listener {
    fun retakePhoto()
    fun skip()
    fun avatarUploaded()
    fun backFromAvatar()
  }
}
