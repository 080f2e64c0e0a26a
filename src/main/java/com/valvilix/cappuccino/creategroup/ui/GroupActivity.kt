/*
 * Runs a stepped group flow (choose a name, invite friends, create a prompt, record a welcome
 * bean), swapping one fragment at a time into R.id.fragment_container. The state LiveData of
 * CreateGroupViewModel drives each step and the step breadcrumb. Once the recording step arrives,
 * a second observer on the beanState of RecorderViewModel drives the recorder screens. Child
 * fragments call back through the listener interfaces this activity implements, which forward to
 * the view models or start SMS and share intents. A Group passed in the intent turns creation mode
 * off and is handed to the view model factory.
 */
package com.valvilix.cappuccino.creategroup.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModel
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModelFactory
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewState
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem
import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment
import com.valvilix.cappuccino.recorder.presentation.BeanViewState
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModel
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderDoneFragment
import com.valvilix.cappuccino.recorder.ui.RecorderRecordingFragment
import com.valvilix.cappuccino.recorder.ui.RecorderStartFragment
import com.valvilix.cappuccino.utils.sendSMS
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Acts both as the dagger-android injection host for its fragments and as the callback target for
 * the name, invite, prompt and gallery fragments.
 */
class GroupActivity : FragmentActivity(), HasAndroidInjector, CreateGroupNameFragment.Listener, InviteFriendsFragment.Listener, CreatePromptCreateGroupFragment.Listener, PromptGalleryFragment.OnModalPromptClickListener {

    companion object {
        const val BUNDLE_KEY_GROUP = "group"
        const val BUNDLE_KEY_SKIP = "skip"
        const val BUNDLE_KEY_GROUP_SEGMENTATION = "group_segmentation"
        /**
         * Result code set from the invite step onward, so the caller sees 201 even if the user
         * leaves before the last step; it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val GROUP_CREATED = 201
    }

    /**
     * onCreate assigns group and segmentation on this factory before the ViewModelProvider call
     * that uses it.
     */
    @Inject
    lateinit var createGroupModelFactory: CreateGroupViewModelFactory

    @Inject
    lateinit var recorderViewModelFactory: RecorderViewModelFactory

    /**
     * Returned by androidInjector(), so fragments hosted here are injected from this activity's
     * component.
     */
    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    lateinit var viewModel: CreateGroupViewModel

    lateinit var recorderViewModel: RecorderViewModel

    private lateinit var titleBreadcrumbTextView: TextView
    private lateinit var container: ViewGroup
    private lateinit var closeButton: AppCompatImageView
    private lateinit var skipButton: TextView
    /**
     * Assigned only in displayCreatePrompt; onPromptClicked reads it, so it must have been set by
     * the prompt step before a gallery prompt is picked.
     */
    private lateinit var createPromptFragment: CreatePromptCreateGroupFragment

    /**
     * Stays null until the InviteFriends state arrives; while null, inviteFriend sends nothing.
     */
    private var shareMessage: String? = null

    /**
     * True unless the intent carries a Group; initViews uses it to show or hide the breadcrumb.
     */
    var createGroupMode = true

    override fun androidInjector(): AndroidInjector<Any> {
        return injector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the @Inject fields exist before any restored
        // fragment attaches and asks this activity's injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)

        // A Group extra switches off creation mode and hands that group to the factory.
        intent.getParcelableExtra<Group>(BUNDLE_KEY_GROUP)?.let {
            createGroupMode = false
            createGroupModelFactory.group = it
        }

        // The serializable extra is used only when it is a GroupSegmentation; any other type is
        // ignored.
        intent.getSerializableExtra(BUNDLE_KEY_GROUP_SEGMENTATION)?.let {
            if (it is GroupSegmentation) {
                createGroupModelFactory.segmentation = it
            }
        }

        viewModel = ViewModelProvider(this, createGroupModelFactory)
                .get(CreateGroupViewModel::class.java)

        // LiveData delivers values only once the activity is started, which is after bindViews and
        // initViews have run. So the views exist here, and in creation mode the "1"/"3" text set
        // by initViews is replaced by "1"/"4" when ChooseName arrives.
        viewModel.state.observe(this, Observer {

            when (it) {
                CreateGroupViewState.ChooseName -> {
                    skipButton.visibility = View.GONE
                    displayStart()
                    titleBreadcrumbTextView.text = getString(R.string.create_group_step, "1", "4")
                }
                is CreateGroupViewState.InviteFriends -> {
                    // Setting the result on every later step keeps GROUP_CREATED in place even if
                    // the user closes early.
                    setResult(GROUP_CREATED)
                    skipButton.visibility = View.GONE
                    titleBreadcrumbTextView.text = getString(R.string.create_group_step, "2", "4")
                    // The message is built from the group name and the invite code id, and is
                    // reused by both the SMS path and the share sheet.
                    shareMessage = getString(R.string.share_message, it.group.name, it.inviteCode.id)
                    displayInviteFriends()
                }
                is CreateGroupViewState.CreatePrompt -> {
                    setResult(GROUP_CREATED)
                    skipButton.visibility = View.VISIBLE
                    titleBreadcrumbTextView.text = getString(R.string.create_group_step, "3", "4")
                    displayCreatePrompt()
                }
                is CreateGroupViewState.RecordingWelcomeBean -> {
                    // Shows nothing directly; the recorder observer shows the start screen with
                    // this prompt once beanState is Idle.
                    startWelcomeBeanRecord(it.prompText)
                    skipButton.visibility = View.VISIBLE
                    setResult(GROUP_CREATED)
                    titleBreadcrumbTextView.text = getString(R.string.create_group_step, "4", "4")
                }
                is CreateGroupViewState.WelcomeBeanSent -> {
                    skipButton.visibility = View.VISIBLE
                    setResult(GROUP_CREATED)
                    titleBreadcrumbTextView.text = getString(R.string.create_group_step, "4", "4")
                    // close() reaches its else branch for this state and finishes the activity.
                    close()
                }
                is CreateGroupViewState.Error -> {
                    showError(it.error)
                }
                // The name fragment reacts to these; the invite step follows InviteFriends.
                is CreateGroupViewState.GroupCreating, is CreateGroupViewState.GroupCreated,
                is CreateGroupViewState.InviteCreated, is CreateGroupViewState.CreateGroupFinish -> {
                }
            }
        })

        // The send mode is set on the factory before the recorder view model is requested from the
        // provider.
        recorderViewModelFactory.sendBeanMode = SendBeanMode.ForGroupWelcomeBean(null)
        recorderViewModel = ViewModelProvider(this, recorderViewModelFactory)
                .get(RecorderViewModel::class.java)

        // Binding must run before the first state delivery, because the observer writes to
        // skipButton and the breadcrumb.
        bindViews()
        initViews()
    }

    private fun displayCreatePrompt() {
        // The prompt step shows only when the created group has an id; otherwise no fragment is
        // replaced and createPromptFragment remains unset.
        viewModel.createdGroup?.id?.let { groupId ->
            createPromptFragment = CreatePromptCreateGroupFragment.newInstance(groupId)
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.instabug_anim_slide_from_right,
                    R.anim.instabug_anim_slide_out_to_right
                )
                .replace(
                    R.id.fragment_container,
                    createPromptFragment,
                    CreatePromptFragment.TAG
                )
                .commit()
        }
    }

    private fun bindViews() {
        closeButton = findViewById(R.id.create_group_close_button)
        titleBreadcrumbTextView = findViewById(R.id.create_group_step)
        container = findViewById(R.id.container)
        skipButton = findViewById(R.id.create_group_skip)
    }

    private fun initViews() {
        closeButton.setOnClickListener { close() }
        skipButton.setOnClickListener { close() }

        if (createGroupMode) {
            titleBreadcrumbTextView.text = getString(R.string.create_group_step, "1", "3")
            titleBreadcrumbTextView.visibility = View.VISIBLE
        } else {
            titleBreadcrumbTextView.visibility = View.GONE
        }
    }

    private fun displayStart() {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.instabug_anim_slide_from_right,
                        R.anim.instabug_anim_slide_out_to_right)
                .replace(R.id.fragment_container,
                        CreateGroupNameFragment.newInstance(), "group_name")
                .commit()
    }

    private fun startWelcomeBeanRecord(promptText: String) {

        // Maps recorder states to screens. Both DeleteConfirmation and Dismissed end the activity.
        recorderViewModel.beanState.observe(this, Observer {
            when (it) {
                is BeanViewState.Idle -> {
                    displayStartWelcomeBean(promptText)
                }
                is BeanViewState.Delete -> {
                    askDeleteConfirmation()
                }
                is BeanViewState.DeleteConfirmation -> {
                    finish()
                }
                is BeanViewState.Recorded -> {
                    displayRecorded()
                }
                is BeanViewState.Recording -> {
                    displayRecording()
                }
                is BeanViewState.Sent -> {
                    // Hands completion back to the group view model; the activity closes when that
                    // view model reports WelcomeBeanSent.
                    viewModel.beanSent()
                }
                is BeanViewState.Preview -> {
                }
                is BeanViewState.Error -> {
                    showError(it.failure)
                }
                // The done screen shows the upload in progress.
                is BeanViewState.Uploading -> {
                }
                is BeanViewState.Dismissed -> {
                    finish()
                }
            }
        })
    }

    private fun displayInviteFriends() {
        // None of these transactions adds to the back stack. Here it is also made explicit, so a
        // back press leaves the activity instead of returning to the name step.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.instabug_anim_slide_from_right,
                R.anim.instabug_anim_slide_out_to_right
            )
            .replace(R.id.fragment_container,
                InviteFriendsFragment.newInstance(),
                "InviteFriendsFragment")
            .disallowAddToBackStack()
            .commit()
    }

    private fun displayStartWelcomeBean(promptText: String) {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.instabug_anim_slide_from_right,
                        R.anim.instabug_anim_slide_out_to_right)
                .replace(R.id.fragment_container,
                        RecorderStartFragment.newInstance(promptText),
                        "bean_start")
                .commit()
    }

    private fun displayRecording() {
        // Unlike the other screens, the switch to recording runs without slide animations.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                        RecorderRecordingFragment.newInstance(),
                        "bean_recording")
                .commit()
    }


    private fun displayRecorded() {

        // The tag check stops repeated Recorded emissions, such as redelivery after rotation, from
        // replacing and restarting the done screen.
        if (supportFragmentManager.findFragmentByTag("bean_recorded") == null) {

            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.instabug_anim_slide_from_right,
                            R.anim.instabug_anim_slide_out_to_right)
                    .replace(R.id.fragment_container,
                            RecorderDoneFragment.newInstance(),
                            "bean_recorded")
                    .commit()
        }
    }

    /**
     * The dialog only reports the choice back. confirmationDelete or cancelDelete lets the
     * recorder view model emit the next state, such as DeleteConfirmation, which finishes the
     * activity.
     */
    private fun askDeleteConfirmation() {
        AlertDialog.Builder(this)
                .setTitle(R.string.bean_delete_confirmation_title)
                .setMessage(R.string.bean_delete_confirmation_message)
                .setPositiveButton(R.string.bean_delete_confirmation_positive
                ) { _, _ -> recorderViewModel.confirmationDelete() }
                .setNegativeButton(R.string.bean_delete_confirmation_negative
                ) { _, _ -> recorderViewModel.cancelDelete() }
                .create()
                .show()
    }

    private fun showError(failure: Failure) {
        // The snackbar is anchored on the container view with empty text, and the text is filled
        // in once the message is chosen.
        val snackbar = Snackbar.make(container, "", Snackbar.LENGTH_LONG)

        val message = if (failure is Failure.Error) {
            // Precedence is the explicit message, then the cause's localized message, then the
            // generic string. For example, an Error with a null errorMessage and an IOException
            // cause shows the exception's message.
            failure.errorMessage ?: failure.cause?.localizedMessage ?: getString(R.string.error_initialize_data)
        } else {
            getString(R.string.error_initialize_data)
        }

        snackbar.setText(message)
        snackbar.setAction(R.string.retry) {
        }
        // TODO : setup retry
        snackbar.show()
    }

    /**
     * Steps one to three simply finish. During recording, Idle finishes, Uploading ignores the tap
     * so an upload is not cut short, and any other bean state defers to recorderViewModel.close(),
     * whose Dismissed state then finishes. A null state falls to else and finishes.
     */
    private fun close() {
       when (viewModel.state.value) {
            CreateGroupViewState.ChooseName,
            is CreateGroupViewState.InviteFriends,
            is CreateGroupViewState.CreatePrompt -> {
                finish()
            }
            is CreateGroupViewState.RecordingWelcomeBean -> {
                when (recorderViewModel.beanState.value) {
                    is BeanViewState.Idle -> {
                        finish()
                    }
                    is BeanViewState.Uploading -> {}
                    else -> {
                        recorderViewModel.close()
                    }
                }
            }
            else -> {
                finish()
            }
        }
    }

    override fun next() {
        // Moves the flow on from the invite step by notifying the view model.
        viewModel.friendsAdded()
    }

    override fun groupCreated() {

    }

    // Friends invites Listener callback.
    override fun inviteFriend(contact: ContactItem.Contact) {
        shareMessage?.let { sendSMS(contact.phone, it) }
    }

    /**
     * Opens the system chooser with the share text (no chooser title) and logs the share event;
     * the result is set again so the caller learns a group exists.
     */
    override fun inviteSheet() {
        setResult(GROUP_CREATED)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, null))

        Analytics.log("invite_code_share_sent")
    }

    override fun promptCreated(promptText: String) {
        // Returns the prompt to the caller under "prompt_text" with RESULT_OK, replacing
        // GROUP_CREATED, and then lets the view model advance to recording.
        val intent = Intent()
        intent.putExtra("prompt_text", promptText)
        setResult(Activity.RESULT_OK, intent)
        viewModel.promptCreated(promptText)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        // The exit uses a slide-to-bottom animation instead of the default transition.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun openGallery() {
        // The gallery is shown as a dialog fragment; the chosen prompt comes back through
        // onPromptClicked.
        PromptGalleryFragment()
            .show(supportFragmentManager, "prompt_gallery")
    }

    override fun onPromptClicked(prompt: String) {
        // Passes the gallery choice into the prompt fragment created for this group.
        createPromptFragment.setPrompt(prompt)
    }
}
