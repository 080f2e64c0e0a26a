/*
 * Runs the bean recording flow. It builds a send mode from the launch intent and gives it to the
 * view model factory. It then swaps the start, recording and done fragments into the container as
 * the view model's beanState changes. Back presses and the delete dialog's answers go to the view
 * model, and the activity finishes only on Sent, Dismissed or DeleteConfirmation. Picking camera
 * or gallery in the modal list launches ImagePicker, and a returned URI is added to the bean.
 */
package com.valvilix.cappuccino.recorder.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.UserManager
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.views.ModalListBottomSheetDialogFragment
import com.valvilix.cappuccino.recorder.presentation.BeanViewState
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModel
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.github.drjacky.imagepicker.ImagePicker
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Activity in charge of recording bean and display different flow
 */
class RecorderActivity : FragmentActivity(),
    HasAndroidInjector, ModalListBottomSheetDialogFragment.OnModalListItemClickListener {

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var recorderViewModelFactory: RecorderViewModelFactory

    lateinit var viewModel: RecorderViewModel

    /**
     * @val getMediaContent to get a media resource from the Gallery or Camera
     */
    private val getMediaContent =
        registerForActivityResult(StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            val intent = result.data

            // RESULT_OK without a data URI is ignored. Any code other than RESULT_OK or
            // ImagePicker.RESULT_ERROR shows "Task Cancelled".
            when (resultCode) {
                Activity.RESULT_OK -> {
                    intent?.data?.let {mediaUri ->
                        viewModel.addImageToBean(mediaUri)
                    }
                }
                ImagePicker.RESULT_ERROR -> {
                    Toast.makeText(this,ImagePicker.getError(intent), Toast.LENGTH_SHORT).show()
                }
                else -> Toast.makeText(this,"Task Cancelled",Toast.LENGTH_SHORT).show()
            }
        }

    override fun androidInjector(): AndroidInjector<Any> = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        // This fills userManager and recorderViewModelFactory, which are read a few lines below,
        // so it must stay first.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val group = intent.getParcelableExtra<Group>(ARGS_GROUP)

        // An explicit mode extra wins. Otherwise the mode targets the group extra, or the user's
        // current group, and it throws NullPointerException if both are null.
        val mode = intent.getParcelableExtra<SendBeanMode>(ARGS_RECORDER_MODE)
            ?: SendBeanMode.ForGroup(group ?: userManager.currentGroup!!)

        // The mode must be on the factory before ViewModelProvider asks it to create the view
        // model. If a view model already exists for this activity, the provider returns it and
        // does not use the factory.
        recorderViewModelFactory.sendBeanMode = mode

        viewModel = ViewModelProvider(this, recorderViewModelFactory)
            .get(RecorderViewModel::class.java)

        setContentView(R.layout.activity_bean)
        // The observer is tied to this activity's lifecycle. Preview, Uploading and Error leave
        // the current fragment in place.
        viewModel.beanState.observe(this, { beanState ->
            when (beanState) {
                is BeanViewState.Idle -> displayStart()
                is BeanViewState.Recording -> displayRecording()
                is BeanViewState.Recorded -> displayRecorded()
                is BeanViewState.Sent -> {
                    // The result is set before finishing so the caller learns the bean was sent.
                    setResult(Activity.RESULT_OK)
                    closeActivity()
                }
                is BeanViewState.Delete -> askDeleteConfirmation()
                is BeanViewState.Dismissed -> closeActivity()
                is BeanViewState.DeleteConfirmation -> closeActivity()
                is BeanViewState.Preview -> {
                }
                // The done screen shows the upload progress and its error.
                is BeanViewState.Uploading, is BeanViewState.Error -> {
                }
            }
        })
    }

    private fun closeActivity() {
        finish()
        // Called after finish, this plays no enter animation and slides the closing screen toward
        // the bottom.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun onBackPressed() {
        // Back does not finish the activity itself; leaving happens only through the closing
        // states observed in onCreate.
        viewModel.close()
    }

    /**
     * @fun onModalItemClick to handle actions after the item is clicked
     * launch getMediaContent intent on click
     */
    override fun onModalItemClick(position: Int) {
        // Positions follow the modal list's item order, with 0 for camera and 1 for gallery. Any
        // other position does nothing.
        when (position) {
            // from camera
            0 -> {
                getMediaContent.launch(ImagePicker.with(this).cameraOnly().createIntent())
            }
            // from gallery
            1 -> {
                getMediaContent.launch(ImagePicker.with(this).galleryOnly().createIntent())
            }
        }
    }

    private fun displayStart() {
        // An Idle update (the group's prompts arriving) keeps the start screen in place.
        if (supportFragmentManager.findFragmentByTag("bean_start") == null) {
            // The tag check stops repeated Idle states from recreating the start fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RecorderStartFragment.newInstance(), "bean_start")
                .commit()
        }
    }

    private fun displayRecording() {
        // There is no tag check here, so every Recording state commits a new
        // RecorderRecordingFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, RecorderRecordingFragment.newInstance(), "bean_recording")
            .commit()
    }

    private fun displayRecorded() {
        // The tag check keeps the existing done fragment across repeated Recorded states.
        if (supportFragmentManager.findFragmentByTag("bean_recorded") == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RecorderDoneFragment.newInstance(), "bean_recorded")
                .commit()
        }
    }

    private fun askDeleteConfirmation() {
        // Each button reports back to the view model. Cancelling the dialog any other way calls
        // neither confirmationDelete nor cancelDelete.
        AlertDialog.Builder(this)
            .setTitle(R.string.bean_delete_confirmation_title)
            .setMessage(R.string.bean_delete_confirmation_message)
            .setPositiveButton(R.string.bean_delete_confirmation_positive) { _, _ ->
                viewModel.confirmationDelete()
            }
            .setNegativeButton(R.string.bean_delete_confirmation_negative) { _, _ ->
                viewModel.cancelDelete()
            }
            .create()
            .show()
    }


    companion object {
        /**
         * These are the intent extra keys read in onCreate: group holds a Group parcelable and
         * mode holds a SendBeanMode parcelable.
         */
        const val ARGS_GROUP = "group"
        const val ARGS_RECORDER_MODE = "mode"
        const val ARGS_WITH_PROMPTS = "with_prompts"
    }
}
