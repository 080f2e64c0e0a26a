/*
 * Hosts the bean recording flow. It builds a BeanViewModel from an injected factory and swaps
 * fragments in one container as beanState changes. Idle, Recording and Recorded show the start,
 * recording and done fragments. Delete opens a dialog whose buttons call back into the view model,
 * and Sent, DeleteConfirmation and Dismissed close the screen. Back presses and the
 * record-permission result go to the view model instead of being handled here.
 */
package com.valvilix.cappuccino.bean.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.bean.presentation.BeanViewModel
import com.valvilix.cappuccino.bean.presentation.BeanViewModelFactory
import com.valvilix.cappuccino.bean.presentation.BeanViewState
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class BeanActivity : FragmentActivity(), HasAndroidInjector {

    companion object {
        /**
         * When the starting intent has this extra set to true, onCreate sets the factory's
         * withPrompt flag before the view model is obtained, so the flag must be set first.
         */
        const val ARGS_WITH_PROMPTS = "with_prompts"
    }

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = injector

    @Inject
    lateinit var beanViewModelFactory: BeanViewModelFactory

    private var permissionToRecordAccepted = false

    lateinit var viewModel: BeanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the factory and injector fields exist when
        // any restored fragments attach.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Get parameters from the starting intent
        if (intent.getBooleanExtra(ARGS_WITH_PROMPTS, false)) beanViewModelFactory.withPrompt = true

        // ViewModel init
        viewModel =
            ViewModelProvider(this, beanViewModelFactory as ViewModelProvider.Factory).get(
                BeanViewModel::class.java
            )
        setContentView(R.layout.activity_bean)
        // The observer is tied to this activity's lifecycle, so LiveData delivers the latest state
        // again after a recreation.
        viewModel.beanState.observe(this, Observer { state ->
            when (state) {
                is BeanViewState.Idle -> {
                    displayStart(state.fromPromptCreator)
                }
                is BeanViewState.Delete -> askDeleteConfirmation()
                is BeanViewState.DeleteConfirmation -> closeActivity()
                is BeanViewState.Recorded -> {
                    displayRecorded()
                }
                is BeanViewState.Recording -> {
                    displayRecording()
                }
                is BeanViewState.Sent -> {
                    // The result is set before finish so the caller receives RESULT_OK. The other
                    // closing states leave the default result.
                    setResult(Activity.RESULT_OK)
                    closeActivity()
                }
                is BeanViewState.Preview -> {

                }
                is BeanViewState.Dismissed -> {
                    closeActivity()
                }
                // The done fragment, on screen while a bean uploads, shows the upload and its error.
                is BeanViewState.Uploading, is BeanViewState.Error -> {
                }
            }
        })
    }

    private fun closeActivity() {
        finish()
        // This is called right after finish, so the screen has no enter animation and slides
        // toward the bottom as it leaves.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    /**
     * super is not called, so back does nothing by itself. The screen closes only if the view
     * model then emits a state that leads to closeActivity.
     */
    override fun onBackPressed() {
        viewModel.close()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 counts. An empty grantResults array, such as from an interrupted
        // request, or a denied first permission gives false.
        permissionToRecordAccepted = if (requestCode == 200) {
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
        // A refusal ends the activity at once. A grant starts recording through the view model.
        if (!permissionToRecordAccepted) finish() else {
            viewModel.startRecording()
        }
    }

    private fun displayStart(fromPrompt: Boolean) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            BeanStartFragment.newInstance(isFromPrompt = fromPrompt),
            "bean_start"
        ).commit()
    }

    private fun displayRecording() {
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            BeanRecordingFragment.newInstance(),
            "bean_recording"
        ).commit()
    }

    private fun displayRecorded() {
        // This check keeps a repeated Recorded state, such as one delivered again after
        // recreation, from replacing the done fragment already on screen.
        if (supportFragmentManager.findFragmentByTag("bean_recorded") == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                BeanDoneFragment.newInstance(),
                "bean_recorded"
            ).commit()
        }
    }

    /**
     * Each button reports back to the view model. Closing the dialog any other way calls neither
     * method.
     */
    private fun askDeleteConfirmation() {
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
}
