/*
 * Collects a phone number, checks it with the country code picker, and hands it to a
 * LoginViewModel scoped to the host activity, which must implement Listener. In onAttach the
 * fragment is injected, the listener is captured, and the view model's state is observed. Views
 * are bound later, in onViewCreated. LiveData only delivers to this observer once the fragment is
 * started, so the state handlers run after the views exist. send() passes a valid number to the
 * view model. The observer then toggles the inputs and progress bar, forwards sent codes and
 * validations to the listener, and shows failures in a snackbar.
 */
package com.valvilix.cappuccino.login.ui

import android.app.Activity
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
import com.valvilix.cappuccino.base.functional.exception.ErrorMessage
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.utils.scrollToBottom
import com.valvilix.cappuccino.login.domain.FirebaseSignInError
import com.valvilix.cappuccino.login.domain.VerifyError
import com.valvilix.cappuccino.login.presentation.LoginFailure
import com.valvilix.cappuccino.login.presentation.LoginViewModel
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory
import com.valvilix.cappuccino.login.presentation.LoginViewState
import com.valvilix.cappuccino.utils.getMessage
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 *
 * Use the [PhoneAuthenticationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PhoneAuthenticationFragment : DaggerFragment() {

    /**
     * Filled by AndroidSupportInjection.inject in onAttach, which runs before initViewModel reads
     * it.
     */
    @Inject
    lateinit var loginViewModelFactory: LoginViewModelFactory
    /**
     * Obtained with the host activity as the store owner, so the instance and its state belong to
     * the activity rather than to this fragment.
     */
    lateinit var viewModel: LoginViewModel

    private lateinit var closeButton: ImageView
    private lateinit var textInputPhone: TextInputEditText
    private lateinit var container: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var countryCodePicker: CountryCodePicker
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var validateButton: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var scrollView: ScrollView
    /**
     * Set in onAttach from the host context; a host that does not implement Listener makes
     * attachment throw.
     */
    private lateinit var listener: Listener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here because the fragment manager adds it
        // itself.
        return inflater.inflate(R.layout.fragment_on_boarding_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)

        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }

        // initViewModel needs the activity as the view model store owner, so it only runs when the
        // attaching context is an Activity.
        if (context is Activity) {
            initViewModel()
        }
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.login_close_button)
        scrollView = view.findViewById(R.id.on_boarding_scroll_view)
        container = view.findViewById(R.id.on_boarding_login_container)
        titleView = view.findViewById(R.id.on_boarding_login_title)
        textInputPhone = view.findViewById(R.id.text_input_phone)
        countryCodePicker = view.findViewById(R.id.ccp)
        textInputLayout = view.findViewById(R.id.on_boarding_phone_number)

        validateButton = view.findViewById(R.id.on_boarding_login_button)

        progressBar = view.findViewById(R.id.on_boarding_progress_bar)

        // Links the picker to the phone field, so isValidFullNumber and fullNumberWithPlus combine
        // the selected country code with the typed digits; send depends on this.
        countryCodePicker.registerCarrierNumberEditText(textInputPhone)
    }

    private fun initViews() {
        closeButton.isClickable = true
        closeButton.setOnClickListener {
            listener.cancelPhoneAuthentication()
        }

        textInputPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Tracks only emptiness; whether the number is valid is checked later, in send.
                validateButton.isEnabled = textInputPhone.text?.isNotEmpty() ?: false
            }
        })

        // Starts disabled because the field is empty when the view is created.
        validateButton.isEnabled = false
        validateButton.setOnClickListener {
            send()
        }

        textInputPhone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posted half a second later on the view's queue, so the scroll runs after the
                // focus change has been handled.
                scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
            }
        }

        // Tapping a field that already has focus fires no focus change, so a click also scrolls to
        // the bottom.
        textInputPhone.setOnClickListener {
            scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
        }

        // The keyboard's send action goes through the same send path as the button; returning true
        // consumes only that action.
        textInputPhone.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        })

        showKeyboard(textInputPhone)
    }

    private fun send() {
        // An invalid number only shows a snackbar, and the view model is not called.
        if (countryCodePicker.isValidFullNumber) {
            val activity = activity
            // When the fragment has no activity, nothing is sent and the keyboard stays as it is.
            if (activity != null) {
                viewModel.withPhone(activity, countryCodePicker.fullNumberWithPlus)
                hideKeyboard()
            }
        } else {
            showSnackbar(getString(R.string.invalid_phone_number))
        }
    }

    private fun initViewModel() {
        activity?.also {
            viewModel = ViewModelProvider(it, loginViewModelFactory)[LoginViewModel::class.java]
        }
        // The fragment itself is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is LoginViewState.Idle -> {
                    progressBar.visibility = View.GONE
                    validateButton.visibility = View.VISIBLE
                    textInputPhone.isEnabled = true
                    countryCodePicker.isEnabled = true
                    // The button follows the current text, as the TextWatcher set in initViews
                    // does.
                    validateButton.isEnabled = textInputPhone.text?.isNotEmpty() ?: false
                }
                // The number and country are locked while a request is running, so the submitted
                // number cannot change under it.
                LoginViewState.SendingCode,
                LoginViewState.SendingValidation -> {
                    progressBar.visibility = View.VISIBLE
                    validateButton.visibility = View.INVISIBLE
                    textInputPhone.isEnabled = false
                    countryCodePicker.isEnabled = false
                }
                is LoginViewState.CodeSent -> {
                    progressBar.visibility = View.GONE
                    validateButton.visibility = View.INVISIBLE
                    // A null phone is passed to the listener as an empty string.
                    listener.phoneEntered(state.phone ?: "")
                }
                is LoginViewState.Validated -> {
                    // No views change here; the host decides what follows from whether an account
                    // already exists.
                    listener.codeValidated(state.withExistingAccount)
                }
                is LoginViewState.InitError -> {
                    progressBar.visibility = View.GONE
                    validateButton.visibility = View.VISIBLE
                    textInputPhone.isEnabled = true
                    countryCodePicker.isEnabled = true
                    // Restores the inputs as Idle does but keeps the button's enabled state, which
                    // still reflects the unchanged text.
                    showError(state.failure)
                }
            }
        })
    }

    private fun showError(failure: Failure) {
        // Branches are checked in order, so the specific login and sign-in failures match before
        // the general FeatureFailure case. Any branch yielding null falls through to the generic
        // message below.
        var msg: String? = when (failure) {
            LoginFailure.InvalidVerificationCode -> {
                getString(R.string.login_error_verification_code_invalid)
            }

            is FirebaseSignInError -> {
                failure.humanReadableMessage?.let {
                    it.getMessage(requireContext())
                }
            }

            is VerifyError.NoEnabledProviders -> {
                failure.humanReadableMessage?.let {
                    it.getMessage(requireContext())
                }
            }

            is Failure.FeatureFailure -> {
                when (val message = failure.humanReadableMessage) {
                    is ErrorMessage.StringResError -> {
                        getString(message.resId)
                    }

                    is ErrorMessage.StringError -> {
                        message.message
                    }

                    else -> {
                        // For other message kinds, the failure's own message is used first, then
                        // the cause's localized message.
                        failure.message ?: failure.cause?.localizedMessage
                    }
                }
            }

            is Failure.Error -> {
                failure.message ?: failure.cause?.localizedMessage
            }

            else -> null
        }
        // Covers unmatched failure types and branches that produced no text.
        if (msg == null) {
            msg = getString(R.string.login_error_unknown)
        }
        showSnackbar(msg)
    }

    private fun showSnackbar(msg: String) {
        // Anchored to the layout container and shown for the long duration.
        val snack = Snackbar.make(container, msg, Snackbar.LENGTH_LONG)
        snack.show()
    }

    private fun showKeyboard(input: EditText) {

        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.requestFocus()
        // Focus is requested at once, but the keyboard is toggled and the view scrolled half a
        // second later.
        input.postDelayed({
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            scrollView.scrollToBottom()
        }, 500)
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard if it is showing and leaves it closed otherwise.
        imm.hideSoftInputFromWindow(textInputPhone.windowToken, 0)
    }

    /**
     * Implemented by the host activity. phoneEntered follows a sent code, codeValidated follows
     * verification, and cancelPhoneAuthentication follows the close button.
     */
    interface Listener {
        fun phoneEntered(phone: String)

        fun codeValidated(withAccount: Boolean)

        fun cancelPhoneAuthentication()
    }

    /**
     * The fragment takes no arguments, so newInstance only calls the constructor.
     */
    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment PhoneAuthenticationFragment.
         */
        fun newInstance() =
            PhoneAuthenticationFragment()
    }
}
