/*
 * Drives the sign-in screen where the user enters a verification code, turning the shared
 * LoginViewModel's state changes into view updates and host callbacks. onAttach injects the
 * factory, requires the host activity to be a Listener and starts observing state; onViewCreated
 * binds and sets up the views. Sending a code or tapping close or request-new-code only calls the
 * view model. Results come back through the observed state, which toggles the progress bar, button
 * and input. Validated and Idle are handed to the host.
 */
package com.valvilix.cappuccino.login.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.login.domain.FirebaseSignInError
import com.valvilix.cappuccino.login.domain.VerifyError
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.login.presentation.LoginViewModel
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory
import com.valvilix.cappuccino.login.presentation.LoginViewState
import com.valvilix.cappuccino.utils.getMessage
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class PhoneValidationFragment : DaggerFragment() {

    /**
     * The host activity must implement this, or onAttach throws IllegalStateException.
     */
    interface Listener {
        fun back()
        fun codeValidated(withAccount: Boolean)
    }

    @Inject lateinit var loginViewModelFactory: LoginViewModelFactory
    /**
     * Obtained from the activity's ViewModelProvider, so this screen shares the same
     * LoginViewModel instance with any other fragment of that activity.
     */
    lateinit var viewModel: LoginViewModel

    private lateinit var closeButton: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var container: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var textInputCode: TextInputEditText
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var validateButton: MaterialButton
    private lateinit var requestNewCodeButton: MaterialButton
    private lateinit var progressBar: ProgressBar

    private lateinit var listener: Listener

    /**
     * Reads the field's current text rather than the callback argument, so any non-empty content,
     * even spaces, enables the validate button.
     */
    private val codeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            validateButton.isEnabled = !textInputCode.text.isNullOrEmpty()
        }
    }

    companion object {
        fun newInstance(): PhoneValidationFragment = PhoneValidationFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_on_boarding_login_verification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)

        // Injection runs first so loginViewModelFactory is set before initViewModel uses it.
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }

        // Observing from onAttach works because LiveData only delivers to an observer once its
        // owner is at least started, which is after onViewCreated has bound the views.
        initViewModel()
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.login_close_button)
        scrollView = view.findViewById(R.id.on_boarding_scroll_view)
        container = view.findViewById(R.id.on_boarding_login_verification_container)
        titleView = view.findViewById(R.id.on_boarding_login_verification_title)
        subtitleView = view.findViewById(R.id.on_boarding_login_verification_subtitle)
        textInputCode = view.findViewById(R.id.text_input_code)
        textInputLayout = view.findViewById(R.id.on_boarding_code_layout)
        validateButton = view.findViewById(R.id.on_boarding_login_verification_button)
        requestNewCodeButton = view.findViewById(R.id.on_boarding_login_verification_code)
        progressBar = view.findViewById(R.id.on_boarding_progress_bar)
    }

    /**
     * Called both from onViewCreated and again on each CodeSent state, so every step must be
     * repeatable.
     */
    private fun initViews() {
        closeButton.setClickable(true)
        // Neither button navigates directly; leaving the screen happens only when reset leads the
        // view model to Idle, which calls listener.back().
        closeButton.setOnClickListener { viewModel.reset() }

        requestNewCodeButton.setOnClickListener { viewModel.reset() }

        // Removing before adding keeps repeated initViews calls from stacking duplicate watchers
        // on the same field.
        textInputCode.removeTextChangedListener(codeWatcher)
        textInputCode.addTextChangedListener(codeWatcher)

        // Starts disabled on every call; only typing into the field enables it again through
        // codeWatcher.
        validateButton.isEnabled = false
        validateButton.setOnClickListener { send() }

        textInputCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else false
        }

        // Focus is requested after 200 ms, and showKeyboard waits another 300 ms, so the keyboard
        // is asked for about 500 ms after setup.
        textInputCode.postDelayed({
            textInputCode.requestFocus()
            showKeyboard(textInputCode)
        }, 200)
    }

    private fun send() {
        // Surrounding whitespace is trimmed before the code is handed to the view model.
        viewModel.withCode(textInputCode.text.toString().trim())
        hideKeyboard()
    }

    private fun initViewModel() {
        activity?.let {
            viewModel = ViewModelProvider(it, loginViewModelFactory).get(LoginViewModel::class.java)
        }
        // Each state sets the progress bar, button and input itself, so the screen doesn't depend
        // on which state came before.
        viewModel.state.observe(this, Observer { state: LoginViewState? ->
            when (state) {
                LoginViewState.Idle -> listener.back()

                is LoginViewState.CodeSent -> {
                    progressBar.visibility = View.GONE
                    validateButton.visibility = View.VISIBLE
                    textInputCode.isEnabled = true
                    initViews()
                    // A null phone is shown as an empty string in the subtitle.
                    state.phone.let { subtitleView.text = getString(R.string.login_verification_subtitle, it ?: "") }
                }

                LoginViewState.SendingValidation -> {
                    progressBar.visibility = View.VISIBLE
                    validateButton.visibility = View.INVISIBLE
                    textInputCode.isEnabled = false
                }

                is LoginViewState.Validated -> {
                    progressBar.visibility = View.GONE
                    validateButton.visibility = View.INVISIBLE
                    listener.codeValidated(state.withExistingAccount)
                }

                is LoginViewState.InitError -> {
                    progressBar.visibility = View.GONE
                    validateButton.visibility = View.VISIBLE
                    textInputCode.isEnabled = true
                    showError(state.failure)
                }
                // SendingCode belongs to the phone screen; nothing changes here.
                else -> {}
            }
        })
    }

    /**
     * Branches are checked in order and the first match wins. Any branch that yields null, such as
     * a missing message, falls back to the generic unknown-error string through the outer elvis.
     */
    private fun showError(failure: Failure) {
        showSnackbar(when (failure) {
            is FirebaseSignInError -> {
                val msg = failure.humanReadableMessage?.getMessage(requireContext())
                // The formatted message gets the readable text, or the unknown-error text, plus
                // the backend code, or an empty string when there is none.
                getString(R.string.error_message_with_code, msg ?: getString(R.string.login_error_unknown), failure.backendCode ?: "")
            }
            is VerifyError.NoEnabledProviders -> {
                failure.humanReadableMessage?.getMessage(requireContext())
            }
            is Failure.Error -> {
                // An explicit error message is preferred, then the cause's localized message.
                failure.errorMessage ?: failure.cause?.localizedMessage
            }
            else -> getString(R.string.login_error_unknown)
        } ?: getString(R.string.login_error_unknown))
    }

    private fun showSnackbar(msg: String) {
        // Anchored to the verification container, so the snackbar appears within this fragment's
        // layout.
        Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show()
    }

    /**
     * If no InputMethodManager is available, the safe call makes the delayed block do nothing
     * beyond requesting focus.
     */
    private fun showKeyboard(input: EditText) = with(context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager) {
        input.postDelayed({
            input.requestFocus()
            this?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }, 300)
    }

    private fun hideKeyboard() =
            with(context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager) {
                // Uses the code field's window token, so the keyboard is hidden only while that
                // field is attached to a window.
                this?.hideSoftInputFromWindow(textInputCode.windowToken, 0)
            }

}
