/*
 * Collects a user name, passes it to UserNameViewModel and redraws the screen from the states the
 * view model publishes. onAttach injects dependencies and requires the host to implement Listener.
 * onViewCreated reads the update flag, binds the views, wires the input listeners and then builds
 * the view model with that flag. The login button and the keyboard's send action both submit the
 * trimmed text and hide the keyboard. The state observer toggles the progress bar and button,
 * tells the host when the user is created, and shows failures in a Snackbar.
 */
package com.valvilix.cappuccino.name.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.utils.scrollToBottom
import com.valvilix.cappuccino.name.presentation.UserNameViewModel
import com.valvilix.cappuccino.name.presentation.UserNameViewModelFactory
import com.valvilix.cappuccino.name.presentation.UserNameViewState
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class UserNameFragment : DaggerFragment() {

    companion object {
        private const val ARGS_IS_UPDATE = "is_update"

        /**
         * The flag goes into the arguments bundle, so it is still there when the fragment is
         * recreated. Passing true shows the close button and hands the flag to the view model
         * factory.
         */
        fun newInstance(isUpdate: Boolean = false): UserNameFragment {
            return UserNameFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGS_IS_UPDATE, isUpdate)
                }
            }
        }
    }

    interface Listener {
        fun userCreated()
        fun closeUserName()
    }

    @Inject lateinit var userNameViewModelFactory: UserNameViewModelFactory
    lateinit var viewModel: UserNameViewModel
    private var isUpdate = false

    private lateinit var closeButton: AppCompatImageButton
    private lateinit var scrollView: ScrollView
    private lateinit var container: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var animationView: LottieAnimationView
    private lateinit var textInputName: TextInputEditText
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var loginButton: MaterialButton
    private lateinit var progressBar: ProgressBar

    private lateinit var listener: Listener
    private var nameWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When there are no arguments, the fragment falls back to the non-update mode.
        isUpdate = arguments?.getBoolean(ARGS_IS_UPDATE, false) ?: false

        // Views are bound before initViews uses them, and the view model comes last because its
        // observer also touches the bound views.
        bindViews(view)
        initViews()
        initViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)

        // The context here is the host, so a host that does not implement Listener fails at attach
        // time with IllegalStateException.
        listener = context as? Listener ?: throw IllegalStateException("Parent activity should implement Listener")
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.username_close_button)
        scrollView = view.findViewById(R.id.username_scroll_view)
        container = view.findViewById(R.id.username_login_container)
        titleView = view.findViewById(R.id.username_login_title)
        animationView = view.findViewById(R.id.username_animation_view)
        textInputName = view.findViewById(R.id.text_input_username)
        textInputLayout = view.findViewById(R.id.text_input_username_layout)
        loginButton = view.findViewById(R.id.username_login_button)
        progressBar = view.findViewById(R.id.username_progress_bar)
    }

    private fun initViews() {
        closeButton.setOnClickListener { listener.closeUserName() }
        closeButton.visibility = if (isUpdate) View.VISIBLE else View.GONE

        // Each key event starts the looping animation if it is not already running. Returning
        // false leaves the key to the text field as usual.
        textInputName.setOnKeyListener { _, _, _ ->
            if (!animationView.isAnimating) {
                animationView.loop(true)
                animationView.playAnimation()
            }
            false
        }

        // initViews runs again on every Idle state, so the previous watcher is removed first and
        // only one stays active. The other listeners use setters, which replace the old listener.
        nameWatcher?.let { textInputName.removeTextChangedListener(it) }
        textInputName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check uses the untrimmed text, so two spaces give length 2 and enable the
                // button.
                loginButton.isEnabled = textInputName.text?.length ?: 0 > 0
            }
        }.also { nameWatcher = it })

        // The button stays disabled until the watcher sees text.
        loginButton.isEnabled = false
        loginButton.setOnClickListener {
            viewModel.withName(textInputName.text.toString().trim())
            hideKeyboard()
        }

        // Scrool into view when focused
        textInputName.setOnFocusChangeListener { _, b ->
            if (b) {
                scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
            }
        }

        textInputName.setOnClickListener {
            scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
        }

        // Only the send action submits. Returning true consumes it, while any other action returns
        // false and gets default handling.
        textInputName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                viewModel.withName(textInputName.text.toString().trim())
                hideKeyboard()
                true
            } else {
                false
            }
        }

        // Focus is requested after 200 ms and the scroll is posted 500 ms after that, so it runs
        // about 700 ms after initViews.
        textInputName.postDelayed( {
            textInputName.requestFocus()
            scrollView.postDelayed({ scrollView.scrollToBottom() }, 500)
        }, 200)
    }

    private fun initViewModel() {
        // The factory must hold the flag before get. ViewModelProvider reuses a view model that
        // already exists for this fragment, so the flag only matters the first time.
        userNameViewModelFactory.isUpdate = isUpdate
        viewModel = ViewModelProvider(this, userNameViewModelFactory).get(UserNameViewModel::class.java)
        viewModel.state.observe(viewLifecycleOwner, Observer<UserNameViewState> { state ->
            when (state) {
                is UserNameViewState.Idle -> {
                    progressBar.visibility = View.GONE
                    loginButton.visibility = View.VISIBLE
                    // setText fires the watcher, so a prefilled name like "Ann" briefly enables
                    // the button. The later isEnabled = false disables it again until the user
                    // edits the text.
                    initViews()

                    textInputName.setText(state.userName ?: "")
                    // The cursor is placed after the text. A null name gives empty text and
                    // selection 0.
                    textInputName.setSelection(textInputName.text?.length ?: 0)

                    loginButton.isEnabled = false
                }
                is UserNameViewState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    // INVISIBLE hides the button but, unlike GONE, keeps its space so the layout
                    // does not shift.
                    loginButton.visibility = View.INVISIBLE
                }
                UserNameViewState.UserCreated -> {
                    progressBar.visibility = View.GONE
                    loginButton.visibility = View.INVISIBLE
                    // The host takes over from here; this fragment only reports the event.
                    listener.userCreated()
                }
                is UserNameViewState.InitError -> {
                    progressBar.visibility = View.GONE
                    loginButton.visibility = View.VISIBLE
                    showError(state.failure)
                }
            }
        })
    }

    private fun showError(failure: Failure) {
        // Both failure kinds use the same message format with their code. A null code becomes an
        // empty string.
        val message = when (failure) {
            is Failure.Error -> getString(R.string.user_name_error_create_default, failure.backendCode ?: "")
            is Failure.FeatureFailure -> getString(R.string.user_name_error_create_default, failure.internalCode?.toString() ?: "")
        }
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden for the name field's window, with no extra flags.
        imm.hideSoftInputFromWindow(textInputName.windowToken, 0)
    }
}
