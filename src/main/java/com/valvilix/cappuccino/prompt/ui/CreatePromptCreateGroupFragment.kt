/*
 * Screen for writing a prompt for one group and sending it through CreatePromptViewModel.
 * newInstance puts the group id in the arguments, onAttach requires the host to implement
 * Listener, and onViewCreated injects, reads the id, binds the views, wires the input, then builds
 * the view model and observes its state. Each state sets what is visible: Sending and Sent swap
 * the form for a progress bar, Idle loads the avatar, PromptError shows a snackbar and Sent hands
 * the text to the host. The host may push gallery text through setPrompt, which needs the views
 * bound and so only works after onViewCreated.
 */
package com.valvilix.cappuccino.prompt.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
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
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import io.github.rosariopfernandes.firecoil.FireCoil
import javax.inject.Inject

class CreatePromptCreateGroupFragment : DaggerFragment() {
    companion object {
        /**
         * Class.toString adds a "class " prefix before the qualified name.
         */
        val TAG: String = CreatePromptCreateGroupFragment::class.java.toString()
        private const val ARGS_GROUP_ID = "args_group_id"
        fun newInstance(groupId: String) = CreatePromptCreateGroupFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_GROUP_ID, groupId)
            }
        }
    }

    interface Listener {
        fun openGallery()
        fun promptCreated(promptText: String)
    }

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var createPromptViewModelFactory: CreatePromptViewModelFactory

    /**
     * Read from configuration on every access; null when no PROMPTS feature exists or it is of
     * another type.
     */
    private val feature: Feature.PromptsFeature? get() = configuration.getFeature(FeatureKey.PROMPTS) as? Feature.PromptsFeature
    private val promptSizeLimit: Int
        get() {
            // Falls back to 130 characters when the feature is absent.
            return feature?.promptSizeLimit ?: 130
        }

    private lateinit var groupId: String
    lateinit var viewModel: CreatePromptViewModel

    private lateinit var container: ViewGroup
    private lateinit var sendButton: MaterialButton
    private lateinit var progressBar: ProgressBar
    private lateinit var avatarImageView: ImageView
    private lateinit var textInputPrompt: EditText
    private lateinit var descriptionTextView: TextView
    private lateinit var needInspiTextView: TextView
    private lateinit var titleView: TextView
    private lateinit var clearButton: ImageView
    private lateinit var galleryButton: MaterialButton

    // Whether the current prompt text was picked from the gallery
    private var isFromGallery = false

    private lateinit var listener: Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_group_prompt_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews and initViewModel, which read the injected configuration and
        // factory.
        AndroidSupportInjection.inject(this)
        // A fragment built without newInstance fails here with an IllegalStateException.
        groupId = arguments?.getString(ARGS_GROUP_ID)
            ?: kotlin.error("Group id must be defined")
        bindViews(view)
        initViews()
        initViewModel()
        Analytics.log("prompt_create_screen")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener fails at attach time, before any view exists.
        listener = when (context) {
            is Listener -> context
            else -> error("Parent activity should implement Listener")
        }
    }

    fun setPrompt(message: String) {
        // Set before setText so the flag is already true when the watcher runs; a blank message
        // resets it to false there.
        isFromGallery = true
        textInputPrompt.setText(message)
        // Moves the caret to the end of the inserted text.
        textInputPrompt.setSelection(textInputPrompt.text.length)
        // ArgbEvaluatorCompat blends each colour channel; plain int interpolation would pass
        // through unrelated colours. The tween runs 100 ms after the call and lasts 200 ms, ending
        // on dusk.
        ObjectAnimator.ofInt(textInputPrompt, "textColor",
            ResourcesCompat.getColor(resources, R.color.blue_light, null),
            ResourcesCompat.getColor(resources, R.color.dusk, null)
        ).apply {
            startDelay = 100
            duration = 200
            setEvaluator(ArgbEvaluatorCompat())
            start()
        }
        // Scales up to 1.1 in 100 ms, and the end action scales back to 1 in another 100 ms,
        // giving a single pulse.
        textInputPrompt.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(OvershootInterpolator()).setStartDelay(100).setDuration(100).withEndAction{
            textInputPrompt.animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator()).setDuration(100).start()
        }.start()
        clearButton.animate().scaleX(1.1f).setStartDelay(50).scaleY(1.1f).setInterpolator(OvershootInterpolator()).setDuration(100).withEndAction{
            clearButton.animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator()).setDuration(100).start()
        }.start()
        // Tilts the avatar to -45 degrees while it grows, then the end action turns it back
        // upright.
        avatarImageView.animate().rotation(-45f).scaleX(1.1f).setStartDelay(50).scaleY(1.1f).setInterpolator(OvershootInterpolator()).setDuration(100).withEndAction{
            avatarImageView.animate().rotation(0f).scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator()).setDuration(100).start()
        }.start()

    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.prompt_create_container)
        sendButton = view.findViewById(R.id.prompt_create_send_button)
        progressBar = view.findViewById(R.id.prompt_create_progress_bar)
        avatarImageView = view.findViewById(R.id.item_barista_avatar)
        textInputPrompt = view.findViewById(R.id.text_input_username)
        descriptionTextView = view.findViewById(R.id.prompt_create_login_description)
        needInspiTextView = view.findViewById(R.id.prompt_create_login_inspi)
        titleView = view.findViewById(R.id.prompt_create_login_title)
        clearButton = view.findViewById(R.id.prompt_create_clear)
        galleryButton = view.findViewById(R.id.prompt_gallery_button)

    }

    private fun initViews() {
        feature?.apply {
            // Replaces any existing filters. LengthFilter truncates typed and pasted text, and
            // text set through setPrompt, to the limit.
            textInputPrompt.filters = arrayOf(InputFilter.LengthFilter(promptSizeLimit))
        }
        galleryButton.setOnClickListener{
            listener.openGallery()
        }
        clearButton.setOnClickListener{ textInputPrompt.setText("") }
        sendButton.setOnClickListener {
            // Sends the current text with the gallery flag; the result comes back only through the
            // state observer.
            viewModel.sendMessage(textInputPrompt.text.toString(), isFromGallery)
        }

        textInputPrompt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?)  {
                // Blank text such as "   " also hides the clear button.
                clearButton.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                // Clearing the field drops the gallery mark, but editing gallery text without
                // blanking it keeps the mark.
                if (s != null && s.isBlank()) {
                    isFromGallery = false
                }
                if (feature != null) {
                    // The length filter keeps the text from going past the limit, so with a limit
                    // of 130 the text turns peach at exactly 130 characters and stays dusk_two at
                    // 129.
                    s?.let { if (it.length >= promptSizeLimit) {
                            textInputPrompt.setTextColor(ResourcesCompat.getColor(resources, R.color.peach,null))
                    } else {
                        textInputPrompt.setTextColor(ResourcesCompat.getColor(resources, R.color.dusk_two,null))
                    }
                    }
                }

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}


        })
        // The Done action on the keyboard is handled by the editor listener below.
        textInputPrompt.imeOptions = EditorInfo.IME_ACTION_DONE
        textInputPrompt.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Consumes Done by hiding the keyboard; returning false for other actions leaves them to
        // default handling.
        textInputPrompt.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    true
                }
                else -> false
            }
        }
    }

    private fun initViewModel() {
        // Must be set before get, because the factory is used only when no view model exists yet
        // for this fragment; a retained view model keeps its earlier group id.
        createPromptViewModelFactory.groupId = groupId
        viewModel = ViewModelProvider(this, createPromptViewModelFactory).get(CreatePromptViewModel::class.java)
        // Tied to the view lifecycle, so updates stop once the view is destroyed and resume with
        // the latest state on a new view.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // Sent counts as loading, so the form stays hidden while the host reacts to
            // promptCreated.
            val loading = it is CreatePromptViewState.Sending || it is CreatePromptViewState.Sent
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            sendButton.visibility = if (loading) View.GONE else View.VISIBLE
            avatarImageView.visibility = if (loading) View.GONE else View.VISIBLE
            textInputPrompt.visibility = if (loading) View.GONE else View.VISIBLE
            descriptionTextView.visibility = if (loading) View.GONE else View.VISIBLE
            needInspiTextView.visibility = if (loading) View.GONE else View.VISIBLE
            titleView.visibility = if (loading) View.GONE else View.VISIBLE
            galleryButton.visibility = if (loading) View.GONE else View.VISIBLE
            // Here any non-empty text shows the clear button, while the watcher hides it for blank
            // text, so "  " shows it only after a state change.
            val textVisible = !loading && (textInputPrompt.text?.length ?: 0 > 0)
            clearButton.visibility = if (textVisible) View.VISIBLE else View.GONE
            // Sent reads the text from the field, which is hidden but not cleared, so it still
            // holds what was sent.
            when (it) {
                is CreatePromptViewState.Idle -> loadAvatar(it.userAvatar)
                is CreatePromptViewState.PromptError -> showError(it.failure)
                is CreatePromptViewState.Sent -> listener.promptCreated(textInputPrompt.text.toString())
                is CreatePromptViewState.Sending -> {}
            }
        })
    }

    /**
     * Uses the failure's own message when present, otherwise the default error string.
     */
    private fun showError(failure: Failure) =
        Snackbar.make(container, failure.localizedMessage ?: getString(R.string.default_error), Snackbar.LENGTH_LONG).show()

    /**
     * A local file takes priority over a Firebase reference; when both are null the image view
     * keeps whatever it showed before.
     */
    private fun loadAvatar(avatar: UserAvatar?) {
        when {
            avatar == null -> avatarImageView.setImageResource(R.drawable.default_avatar)
            avatar.file != null -> Coil.imageLoader(avatarImageView.context).enqueue(avatarImageView.avatarRequest(avatar.file))
            avatar.firebaseReference != null -> FireCoil.loader(avatarImageView.context).enqueue(avatarImageView.avatarRequest(avatar.firebaseReference))
        }
    }

    /**
     * Shared by both loaders: a cream placeholder while loading, a circular crop, and the default
     * avatar if the load fails.
     */
    private fun ImageView.avatarRequest(data: Any?) = ImageRequest.Builder(context).data(data).target(this).apply {
        crossfade(true)
        placeholder(R.color.cream)
        transformations(CircleCropTransformation())
        error(R.drawable.default_avatar)
    }.build()

    private fun showKeyboard(input: EditText) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus comes first because the input method only shows for the focused view.
        input.requestFocus()
        imm.showSoftInput(input, 0)
    }

    /**
     * The safe cast makes this a no-op returning null when the fragment has no context.
     */
    private fun hideKeyboard() =
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(textInputPrompt.windowToken, 0)

}
