/*
 * Shows a screen where the user writes a prompt for one group and sends it, while the hosting
 * activity handles closing, the gallery and the result. newInstance stores the group id in the
 * arguments, and onAttach requires the host to implement Listener. onViewCreated then injects
 * dependencies, reads the id, binds views, wires input handlers and builds the view model, in that
 * order. The send button passes the text and the isFromGallery flag to the view model, and each
 * observed state either shows a loader or the form, loads the avatar, shows an error, or reports
 * the sent text to the host. setPrompt lets the host fill in gallery text with a short animation.
 */
package com.valvilix.cappuccino.prompt.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.avatar.data.UserAvatar
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.configuration.Configuration
import com.valvilix.cappuccino.configuration.Feature
import com.valvilix.cappuccino.configuration.FeatureKey
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModel
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModelFactory
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewState
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import io.github.rosariopfernandes.firecoil.FireCoil
import javax.inject.Inject

class CreatePromptFragment : DaggerFragment() {

    /**
     * Re-read from configuration on every access, and null whenever the prompts feature is not a
     * PromptsFeature, because of the safe cast; configuration is only injected in onViewCreated.
     */
    private val feature
        get() = configuration.getFeature(FeatureKey.PROMPTS) as? Feature.PromptsFeature

    /**
     * Falls back to 130 characters when no prompts feature is configured.
     */
    private val promptSizeLimit
        get() = feature?.promptSizeLimit ?: 130

    /**
     * Assigned in onAttach; the close, gallery and Sent handlers all call into it.
     */
    private lateinit var listener: Listener

    private lateinit var container: ViewGroup
    private lateinit var closeButton: ImageView
    private lateinit var sendButton: FloatingActionButton
    private lateinit var sendButtonLabel: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var avatarImageView: ImageView
    private lateinit var textInputPrompt: EditText
    private lateinit var clearButton: ImageView
    private lateinit var descriptionTextView: TextView
    private lateinit var titleView: TextView

    /**
     * Set by setPrompt and passed with every send; it returns to false only once the text becomes
     * blank, so editing gallery text without emptying it keeps the flag.
     */
    private var isFromGallery = false

    private lateinit var galleryButton: MaterialButton

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var createPromptViewModelFactory: CreatePromptViewModelFactory

    /**
     * Created in initViewModel; the send click handler relies on it being assigned before the user
     * can tap.
     */
    lateinit var viewModel: CreatePromptViewModel

    private lateinit var groupId: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prompt_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs here, not in onAttach, so configuration and the factory cannot be used
        // before this point.
        AndroidSupportInjection.inject(this)
        // A missing argument fails fast; newInstance is what puts the id in place.
        groupId = arguments?.getString(ARGS_GROUP_ID)
            ?: throw IllegalStateException("Group id must be defined")
        // Views must be bound before initViews attaches handlers and before initViewModel's
        // observer touches them, since all are lateinit.
        bindViews(view)
        initViews()
        initViewModel()
        Analytics.log("prompt_create_screen")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is the only Listener this fragment accepts, so attaching to any other
        // host throws.
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }
    }

    /**
     * Must be called after onViewCreated, or the lateinit views are not yet set. Since setText
     * fires the text watcher after the flag is set, a blank message immediately resets
     * isFromGallery to false.
     */
    fun setPrompt(message: String) {
        isFromGallery = true
        textInputPrompt.setText(message)
        // Moves the cursor to the end of the inserted text.
        textInputPrompt.setSelection(textInputPrompt.text.length)

        // The color animation begins 100 ms after the watcher has already set its color
        // synchronously, so it ends on dusk either way. The ARGB evaluator blends each channel,
        // where plain int interpolation would pass through unrelated colors.
        val textColorAnimator = android.animation.ObjectAnimator.ofInt(
            textInputPrompt, "textColor",
            ResourcesCompat.getColor(resources, R.color.blue_light, null),
            ResourcesCompat.getColor(resources, R.color.dusk, null)
        ).apply {
            startDelay = 100
            duration = 200
            setEvaluator(ArgbEvaluatorCompat())
        }
        textColorAnimator.start()

        // Pops the input to 110% with overshoot over 100 ms after a 100 ms delay, then the end
        // action scales it back to 100%.
        textInputPrompt.animate()
            .scaleY(1.1f)
            .scaleX(1.1f)
            .setInterpolator(android.view.animation.OvershootInterpolator())
            .setDuration(100)
            .setStartDelay(100)
            .withEndAction {
                textInputPrompt.animate()
                    .scaleY(1.0f).scaleX(1.0f)
                    .setInterpolator(android.view.animation.OvershootInterpolator())
                    .setDuration(100)
                    .start()
            }.start()

        // Same pop for the clear button, starting 50 ms in so it leads the input.
        clearButton.animate()
            .scaleY(1.1f)
            .scaleX(1.1f)
            .setStartDelay(50)
            .setInterpolator(android.view.animation.OvershootInterpolator())
            .setDuration(100)
            .withEndAction {
                clearButton.animate()
                    .scaleY(1.0f).scaleX(1.0f)
                    .setInterpolator(android.view.animation.OvershootInterpolator())
                    .setDuration(100)
                    .start()
            }.start()

        // The avatar also tilts to -45 degrees during its pop and returns to 0 with the scale.
        avatarImageView.animate()
            .rotation(-45f)
            .scaleY(1.1f)
            .scaleX(1.1f)
            .setStartDelay(50)
            .setInterpolator(android.view.animation.OvershootInterpolator())
            .setDuration(100)
            .withEndAction {
                avatarImageView.animate()
                    .rotation(0f)
                    .scaleY(1.0f).scaleX(1.0f)
                    .setInterpolator(android.view.animation.OvershootInterpolator())
                    .setDuration(100)
                    .start()
            }.start()
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.prompt_create_container)
        closeButton = view.findViewById(R.id.prompt_create_close)
        sendButton = view.findViewById(R.id.prompt_create_send_button)
        sendButtonLabel = view.findViewById(R.id.prompt_create_send_button_label)
        progressBar = view.findViewById(R.id.prompt_create_progress_bar)
        avatarImageView = view.findViewById(R.id.item_barista_avatar)
        textInputPrompt = view.findViewById(R.id.text_input_username)
        descriptionTextView = view.findViewById(R.id.prompt_create_login_description)
        titleView = view.findViewById(R.id.prompt_create_login_title)
        clearButton = view.findViewById(R.id.prompt_create_clear)
        galleryButton = view.findViewById(R.id.prompt_gallery_button)
    }

    private fun initViews() {
        feature?.let {
            // The length filter is only installed when the feature exists; it rejects typing past
            // the limit, so the text can reach but never exceed it.
            textInputPrompt.filters = arrayOf(InputFilter.LengthFilter(it.promptSizeLimit))
        }
        galleryButton.setOnClickListener {
            listener.openGallery()
        }
        closeButton.setOnClickListener {
            listener.closePrompt()
        }
        clearButton.setOnClickListener {
            // Clearing fires the watcher, which hides this button and resets isFromGallery.
            textInputPrompt.setText("")
        }
        sendButton.setOnClickListener {
            // Sends whatever text is present; no blank or length check happens here.
            viewModel.sendMessage(textInputPrompt.text.toString(), isFromGallery)
        }
        textInputPrompt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank also covers whitespace-only text, so "   " hides the clear button.
                clearButton.visibility = if (s.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (s != null && s.isBlank()) {
                    isFromGallery = false
                }

                // Color feedback only applies with a configured feature. With a limit of 130, 130
                // characters turn peach and 129 return to dusk_two.
                if (feature != null && s != null) {
                    if (s.length >= promptSizeLimit) {
                        textInputPrompt.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.peach,
                                null
                            )
                        )
                    } else {
                        textInputPrompt.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.dusk_two,
                                null
                            )
                        )
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        textInputPrompt.apply {
            // The raw text input type keeps a keyboard that offers the Done action; Done hides the
            // keyboard and consumes the event, while other actions return false for default
            // handling.
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun initViewModel() {
        // The factory must hold the group id before get(); once the model exists, the provider
        // returns it without using the factory again.
        createPromptViewModelFactory.groupId = groupId
        viewModel = ViewModelProvider(this, createPromptViewModelFactory)
            .get(CreatePromptViewModel::class.java)

        // Bound to the view lifecycle so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            val showLoader = state is CreatePromptViewState.Sending || state is CreatePromptViewState.Sent
            progressBar.visibility = if (showLoader) View.VISIBLE else View.GONE
            closeButton.visibility = if (showLoader) View.GONE else View.VISIBLE
            sendButton.visibility = if (showLoader) View.GONE else View.VISIBLE
            sendButtonLabel.visibility = if (showLoader) View.GONE else View.VISIBLE
            avatarImageView.visibility = if (showLoader) View.GONE else View.VISIBLE
            textInputPrompt.visibility = if (showLoader) View.GONE else View.VISIBLE
            descriptionTextView.visibility = if (showLoader) View.GONE else View.VISIBLE
            titleView.visibility = if (showLoader) View.GONE else View.VISIBLE
            galleryButton.visibility = if (showLoader) View.GONE else View.VISIBLE
            // Elvis binds tighter than <=, so this reads (length or 0) <= 0; unlike the watcher,
            // whitespace-only text keeps the button visible here.
            clearButton.visibility = if (showLoader || textInputPrompt.text?.length ?: 0 <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            when (state) {
                is CreatePromptViewState.Idle -> {
                    // Every Idle emission reloads the avatar.
                    loadAvatar(state.userAvatar)
                }
                is CreatePromptViewState.PromptError -> {
                    showError(state.failure)
                }
                is CreatePromptViewState.Sent -> {
                    // The input is never cleared, so its current text is what the host receives.
                    listener.promptCreated(textInputPrompt.text.toString())
                }
                is CreatePromptViewState.Sending -> {}
            }
        })
    }

    private fun showError(failure: Failure) {
        // Falls back to the generic error string when the failure carries no localized message.
        Snackbar.make(
            container,
            failure.localizedMessage ?: getString(R.string.default_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * A local file takes precedence over a Firebase reference. If the avatar has neither, the
     * image view keeps whatever it showed before.
     */
    private fun loadAvatar(avatar: UserAvatar?) {
        when {
            avatar == null -> avatarImageView.setImageResource(R.drawable.default_avatar)
            avatar.file != null -> {
                // Both branches crossfade in, show cream while loading, crop to a circle and fall
                // back to the default avatar on error.
                val loader: ImageLoader = Coil.imageLoader(avatarImageView.context)
                val request = ImageRequest.Builder(avatarImageView.context)
                    .data(avatar.file)
                    .target(avatarImageView)
                    .crossfade(true)
                    .placeholder(R.color.cream)
                    .transformations(CircleCropTransformation())
                    .error(R.drawable.default_avatar)
                    .build()
                loader.enqueue(request)
            }
            avatar.firebaseReference != null -> {
                // Firebase storage references are loaded through FireCoil's loader
                val request = ImageRequest.Builder(avatarImageView.context)
                    .data(avatar.firebaseReference)
                    .target(avatarImageView)
                    .crossfade(true)
                    .placeholder(R.color.cream)
                    .transformations(CircleCropTransformation())
                    .error(R.drawable.default_avatar)
                    .build()
                FireCoil.loader(avatarImageView.context).enqueue(request)
            }
        }
    }

    private fun showKeyboard(input: EditText) {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.requestFocus()
        inputMethodManager.showSoftInput(input, 0)
    }

    private fun hideKeyboard() {
        // With no context, the safe cast yields null and nothing is hidden.
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(textInputPrompt.windowToken, 0)
    }

    /**
     * Callbacks the host must implement; promptCreated receives the text that was on screen when
     * Sent arrived.
     */
    interface Listener {
        fun closePrompt()
        fun openGallery()
        fun promptCreated(promptText: String)
    }

    companion object {
        /**
         * Class.toString includes the "class " prefix before the qualified name.
         */
        val TAG = CreatePromptFragment::class.java.toString()
        private const val ARGS_GROUP_ID = "args_group_id"

        /**
         * The only place the group id argument is written, which onViewCreated requires.
         */
        fun newInstance(groupId: String) = CreatePromptFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_GROUP_ID, groupId)
            }
        }
    }
}
