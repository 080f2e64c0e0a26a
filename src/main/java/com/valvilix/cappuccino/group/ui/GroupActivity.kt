/*
 * Runs a multi-step group flow in one fragment container: naming a group, recording a welcome
 * bean, then sharing an invite code. Each CreateGroupViewModel state picks the fragment to show
 * and sets the "step x of 3" breadcrumb. When the state reaches RecordingWelcomeBean, a second
 * BeanViewModel is created, and its state drives the recording screens until it reports Sent back
 * through viewModel.beanSent(). Passing a Group extra switches off createGroupMode and hides the
 * breadcrumb. The skip extra, or a confirmed skip dialog, lets skip() finish with GROUP_CREATED.
 */
package com.valvilix.cappuccino.group.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.bean.presentation.BeanViewModel
import com.valvilix.cappuccino.bean.presentation.BeanViewModelFactory
import com.valvilix.cappuccino.bean.presentation.BeanViewState
import com.valvilix.cappuccino.bean.ui.BeanDoneFragment
import com.valvilix.cappuccino.bean.ui.BeanRecordingFragment
import com.valvilix.cappuccino.bean.ui.BeanStartFragment
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.group.presentation.CreateGroupViewModel
import com.valvilix.cappuccino.group.presentation.CreateGroupViewModelFactory
import com.valvilix.cappuccino.group.presentation.CreateGroupViewState
import com.valvilix.cappuccino.invite.ui.InviteGroupFragment
import com.google.android.material.snackbar.Snackbar

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import androidx.fragment.app.FragmentActivity

class GroupActivity : FragmentActivity(), HasAndroidInjector, CreateGroupNameFragment.Listener, InviteGroupFragment.Listener {

  companion object {
    const val BUNDLE_KEY_GROUP = "group"
    const val BUNDLE_KEY_GROUP_SEGMENTATION = "group_segmentation"
    const val BUNDLE_KEY_SKIP = "skip"
    /**
     * Result code given to setResult on every path that counts as a created group; the ChooseName
     * close path finishes without setting it.
     */
    const val GROUP_CREATED = 201
  }

  override fun groupCreated() {
  }

  /**
   * Returned by androidInjector() so that fragments hosted here can be injected through this
   * activity.
   */
  @Inject lateinit var injector: DispatchingAndroidInjector<Any>

  override fun androidInjector(): AndroidInjector<Any> = injector

  lateinit var viewModel: CreateGroupViewModel
  lateinit var beanViewModel: BeanViewModel
  @Inject lateinit var createGroupModelFactory: CreateGroupViewModelFactory
  @Inject lateinit var beanViewModelFactory: BeanViewModelFactory
  /**
   * Stays true unless a Group extra arrives; initViews reads it to show or hide the breadcrumb.
   */
  var createGroupMode = true

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so that the factories exist before any fragment is
    // restored by the superclass.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_create_group)

    val extras = intent.getParcelableExtra<Group>(BUNDLE_KEY_GROUP)
    if (extras != null) {
      createGroupMode = false
      // Factory fields must be set before the ViewModelProvider call below, because the factory is
      // only consulted when no view model exists yet; after a configuration change the existing
      // instance is returned and these values are not reapplied.
      createGroupModelFactory.group = extras
    }

    // Defaults to false, in which case the first skip() shows a confirmation dialog instead of
    // finishing.
    skipDialog = intent.getBooleanExtra(BUNDLE_KEY_SKIP, false)

    (intent.getSerializableExtra(BUNDLE_KEY_GROUP_SEGMENTATION) as? GroupSegmentation)
      ?.let { createGroupModelFactory.segmentation = it }

    viewModel = ViewModelProvider(this, createGroupModelFactory).get(CreateGroupViewModel::class.java)

    // LiveData delivers only once the activity is started, so bindViews() below has already run
    // when this first fires. The current state is delivered again on each new observation, for
    // example after recreation, which re-runs fragment swaps. The breadcrumb calls fill
    // create_group_step with a step and the total, such as "2" and "3".
    viewModel.state.observe(this, Observer {
      when (it) {
        CreateGroupViewState.ChooseName -> {
          displayStart()
          titleBreadcrumbTextView.text = getString(R.string.create_group_step, "1", "3")
        }
        is CreateGroupViewState.GroupCreated -> {
          setResult(GROUP_CREATED)
          titleBreadcrumbTextView.text = getString(R.string.create_group_step, "2", "3")
        }
        is CreateGroupViewState.RecordingWelcomeBean -> {
          setResult(GROUP_CREATED)
          titleBreadcrumbTextView.text = getString(R.string.create_group_step, "2", "3")
          startWelcomeBeanRecord()
        }
        is CreateGroupViewState.WelcomeBeanSent -> {
          setResult(GROUP_CREATED)
          titleBreadcrumbTextView.text = getString(R.string.create_group_step, "3", "3")
        }
        is CreateGroupViewState.InviteCreated -> {
          displayInviteFragment()
        }
        is CreateGroupViewState.CreateGroupFinish -> {
        }
        is CreateGroupViewState.Error -> {
          showError(it.error)
        }
      }
    })

    // initViews uses the lateinit views, so bindViews must come first.
    bindViews()
    initViews()
  }

  lateinit var closeButton: AppCompatImageView
  lateinit var titleBreadcrumbTextView: TextView
  lateinit var container: ViewGroup

  private fun bindViews() {
    closeButton = findViewById(R.id.create_group_close_button)
    titleBreadcrumbTextView = findViewById(R.id.create_group_step)
    container = findViewById(R.id.container)
  }

  private fun initViews() {
    closeButton.setOnClickListener { close() }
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
        R.anim.instabug_anim_slide_out_to_right
      )
      .replace(R.id.fragment_container, CreateGroupNameFragment.newInstance(), "group_name")
      .commit()
  }

  private fun startWelcomeBeanRecord() {
    // Set before get() so a newly created BeanViewModel starts in welcome-bean mode.
    beanViewModelFactory.welcomeBean = true
    beanViewModel = ViewModelProvider(this, beanViewModelFactory).get(BeanViewModel::class.java)
    beanViewModel.beanState.observe(this, Observer {
      when (it) {
        is BeanViewState.Idle -> {
          displayStartWelcomeBean()
        }
        is BeanViewState.Delete -> {
          askDeleteConfirmation()
        }
        is BeanViewState.DeleteConfirmation -> {
          // Setting the flag first makes the skip() call finish at once with GROUP_CREATED instead
          // of asking again.
          skipAlertShown = true
          skip()
        }
        is BeanViewState.Recorded -> {
          displayRecorded()
        }
        is BeanViewState.Recording -> {
          displayRecording()
        }
        is BeanViewState.Sent -> {
          // Hands control back to the create-group flow, which moves to the next step.
          viewModel.beanSent()
        }
        is BeanViewState.Preview -> {
        }
        is BeanViewState.Error -> {
          showError(it.failure)
        }
      }
    })
  }

  /**
   * Becomes true once either skip-dialog button or a delete confirmation is handled; from then on
   * skip() finishes directly.
   */
  private var skipAlertShown = false
  private var skipDialog = false
  private var permissionToRecordAccepted = false

  private fun displayInviteFragment() {
    // Back stack is disabled, so Back cannot return from the invite screen to a bean screen.
    supportFragmentManager.beginTransaction()
      .setCustomAnimations(
        R.anim.instabug_anim_slide_from_right,
        R.anim.instabug_anim_slide_out_to_right
      )
      .replace(R.id.fragment_container, InviteGroupFragment.newInstance(true), "invite_code")
      .disallowAddToBackStack()
      .commit()
  }

  /**
   * Builds a plain-text ACTION_SEND intent whose text is share_message filled with the group name
   * and code, and opens a chooser for it. startActivity does not wait for the user, so
   * inviteShared() and the analytics event run right after the chooser is launched.
   */
  override fun inviteSent(groupName: String, code: String) {
    setResult(GROUP_CREATED)
    val i = Intent()
    i.action = Intent.ACTION_SEND
    i.putExtra(
      Intent.EXTRA_TEXT,
      getString(R.string.share_message, groupName, code)
    )
    i.type = "text/plain"

    startActivity(
      Intent.createChooser(
        i,
        null
      )
    )
    viewModel.inviteShared()
    Amplitude.getInstance().logEvent("invite_code_share_sent")
  }

  /**
   * Example with skipDialog false: the first call shows the dialog. Its positive button only sets
   * the flag and stays on the current step. Its negative button sets the flag and calls skip()
   * again, which then finishes.
   */
  override fun skip() {
    if (skipAlertShown || skipDialog) {
      setResult(GROUP_CREATED)
      finish()
    } else {
      askSkipConfirmation()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(
      requestCode,
      permissions,
      grantResults
    )
    // 200 is the audio recording permission request
    permissionToRecordAccepted = if (requestCode == 200) {
      grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
    } else {
      false
    }
    // An empty grantResults, a denial, or any request code other than 200 leaves the flag false.
    // In that case the bean is skipped through beanSent(); only a grant starts recording.
    if (!permissionToRecordAccepted) {
      viewModel.beanSent()
    } else {
      // Relies on beanViewModel, which exists only after startWelcomeBeanRecord has run.
      beanViewModel.startRecording()
    }
  }

  private fun displayStartWelcomeBean() {
    supportFragmentManager.beginTransaction()
      .setCustomAnimations(
        R.anim.instabug_anim_slide_from_right,
        R.anim.instabug_anim_slide_out_to_right
      )
      .replace(R.id.fragment_container, BeanStartFragment.newInstance(true), "bean_start")
      .commit()
  }

  private fun displayRecording() {
    supportFragmentManager.beginTransaction()
      .setCustomAnimations(
        R.anim.instabug_anim_slide_from_right,
        R.anim.instabug_anim_slide_out_to_right
      )
      .replace(R.id.fragment_container, BeanRecordingFragment.newInstance(), "bean_recording")
      .commit()
  }

  private fun displayRecorded() {
    // The tag check stops a repeated Recorded state from replacing the done screen again and
    // replaying its animation.
    if (supportFragmentManager.findFragmentByTag("bean_recorded") == null) {
      supportFragmentManager.beginTransaction()
        .setCustomAnimations(
          R.anim.instabug_anim_slide_from_right,
          R.anim.instabug_anim_slide_out_to_right
        )
        .replace(R.id.fragment_container, BeanDoneFragment.newInstance(), "bean_recorded")
        .commit()
    }
  }

  private fun askSkipConfirmation() {
    AlertDialog.Builder(this)
      .setTitle(R.string.create_group_skip_confirmation_title)
      .setMessage(R.string.create_group_skip_confirmation_message)
      .setPositiveButton(R.string.create_group_skip_confirmation_positive) { _, _ ->
        skipAlertShown = true
      }
      .setNegativeButton(R.string.create_group_skip_confirmation_negative) { _, _ ->
        skipAlertShown = true
        skip()
      }
      .create()
      .show()
  }

  /**
   * Both buttons report back only through beanViewModel; whatever follows arrives as a new
   * beanState.
   */
  private fun askDeleteConfirmation() {
    AlertDialog.Builder(this)
      .setTitle(R.string.bean_delete_confirmation_title)
      .setMessage(R.string.bean_delete_confirmation_message)
      .setPositiveButton(R.string.bean_delete_confirmation_positive) { _, _ ->
        beanViewModel.confirmationDelete()
      }
      .setNegativeButton(R.string.bean_delete_confirmation_negative) { _, _ ->
        beanViewModel.cancelDelete()
      }
      .create()
      .show()
  }

  private fun showError(failure: Failure) {
    // The snackbar is anchored to container and made with empty text, then given its message. The
    // message comes from errorMessage, then the cause's localized message, then the generic
    // error_initialize_data string.
    val snackBar = Snackbar.make(container, "", Snackbar.LENGTH_LONG)
    val message = when (failure) {
      is Failure.Error -> {
        failure.errorMessage
          ?: failure.cause?.localizedMessage
          ?: getString(R.string.error_initialize_data)
      }
    }
    snackBar.setText(message)
    snackBar.setAction(R.string.retry) {}
    snackBar.show()
  }

  /**
   * From ChooseName the activity finishes with no result set. The states listed after it go through
   * skip(), which sets GROUP_CREATED. Any other state finishes without setting a result here.
   */
  private fun close() {
    when (viewModel.state.value) {
      is CreateGroupViewState.ChooseName -> {
        finish()
      }
      is CreateGroupViewState.GroupCreated -> {
        skip()
      }
      is CreateGroupViewState.WelcomeBeanSent -> {
        skip()
      }
      is CreateGroupViewState.InviteCreated -> {
        skip()
      }
      is CreateGroupViewState.CreateGroupFinish -> {
        skip()
      }
      is CreateGroupViewState.RecordingWelcomeBean -> {
        // This branch depends on beanViewModel, which is created when the RecordingWelcomeBean
        // state is observed.
        when (beanViewModel.beanState.value) {
          is BeanViewState.Idle -> {
            skip()
          }
          is BeanViewState.Uploading -> {
            // Closing is ignored while uploading
          }
          else -> beanViewModel.close()
        }
      }
      else -> {
        // Also reached when the state has no value yet, so close() simply finishes.
        finish()
      }
    }
  }
}
