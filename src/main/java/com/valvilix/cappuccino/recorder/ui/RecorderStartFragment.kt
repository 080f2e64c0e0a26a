/*
 * Drives the screen shown before an audio recording starts: a title chosen by the send mode, a
 * swipeable prompt carousel with tab dots, and either attachment buttons or an editable card
 * (image, gradient, text). All state lives in an activity-scoped RecorderViewModel; the fragment
 * observes its bean state, image loading, composition and user state, and sends taps back as
 * view-model calls. Premium-gated actions first store a completion lambda, then either run it or
 * open a paywall whose result code decides what happens. The view model's isEditingText flag
 * decides whether composition updates go to the text overlay or to the card.
 */
package com.valvilix.cappuccino.recorder.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.core.views.ModalListBottomSheetDialogFragment
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.valvilix.cappuccino.recorder.presentation.BeanViewState
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModel
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.utils.hasAudioRecordPermission
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Create through newInstance when a custom welcome title is needed; the arguments are read only in
 * the ForGroupWelcomeBean branch of initViews.
 */
class RecorderStartFragment : Fragment() {

    /**
     * Obtained from the host activity's ViewModelProvider, so other fragments in the same activity
     * share this instance and its state.
     */
    private lateinit var viewModel: RecorderViewModel

    private lateinit var closeButton: ImageView

    private lateinit var titleTextView: TextView
    private lateinit var nameTextView: TextView
    private lateinit var exitTextOverlayView: EditTextOverlayView
    private lateinit var recordingButton: ImageView

    private lateinit var container: ConstraintLayout

    private lateinit var promptViewPager: ViewPager2
    private lateinit var promptProgressBar: ProgressBar
    private lateinit var tabLayout: TabLayout
    /**
     * Kept nullable so showPrompt can detach the previous mediator before it attaches a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private lateinit var attachmentPromptButton: AppCompatImageButton
    private lateinit var attachmentImageButton: AppCompatImageButton
    private lateinit var attachement: ViewGroup

    private lateinit var editableCardView: EditableCardView

    /**
     * Starts false and changes only in the userState observer, so gated actions tapped before the
     * first emission are treated as non-premium.
     */
    private var isUserPremium: Boolean = false

    /**
     * Must be assigned before checkPremium or a paywall result runs it; the prompt button assigns
     * it just before calling checkPremium.
     */
    private lateinit var currentPremiumCompletion: () -> Unit

    /**
     * Registered as a field initializer so it is in place before the fragment is created; a denied
     * permission closes the host activity instead of staying on this screen.
     */
    private val requestRecordPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionGranted ->
            if (permissionGranted) {
                viewModel.startRecording()
            } else {
                activity?.finish()
            }
        }

    /**
     * Routes on the paywall activity's result code: one code confirms premium, another runs the
     * pending action, anything else is logged as a cancel.
     */
    private val paywallResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // Shows a confirmation toast and refreshes the view model, but does not run the
            // pending completion.
            401 -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.paywall_your_are_premium),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.refresh()
            }

            // Runs whatever action the last gated button stored, for example
            // viewModel.randomPrompt from the prompt button.
            402 -> {
                currentPremiumCompletion.invoke()
            }

            else -> {
                // Any other code, including a back press that returns the default cancel code,
                // only logs the cancel event.
                Analytics.log("subscription_screen_cancel")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bean, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must be set before bindViews and initViews, since initViews reads its
        // mode and current bean state.
        viewModel = ViewModelProvider(requireActivity())[RecorderViewModel::class.java]

        bindViews(view)

        initViews()

        // Only Idle states update the prompt carousel; every other state is ignored here.
        viewModel.beanState.observe(viewLifecycleOwner) {
            when (it) {
                is BeanViewState.Idle -> showPrompt(it.hasPrompts, it.prompts)
                else -> {}
            }
        }

        viewModel.imageLoading.observe(viewLifecycleOwner) {
            editableCardView.setLoading(it)
        }

        viewModel.beanComposition.observe(viewLifecycleOwner) {
            // While the text overlay is open, only the overlay's title is rebound and the card and
            // attachment row are left as they are.
            if (viewModel.isEditingText) {
                exitTextOverlayView.bind(it?.beanComposition?.title)
                return@observe
            } else {
                exitTextOverlayView.isGone = true
            }

            if (it == null) {
                editableCardView.isGone = true
                // With no composition the attachment row comes back, except in welcome-bean mode
                // where initViews already hid it.
                attachement.isVisible = viewModel.mode !is SendBeanMode.ForGroupWelcomeBean
            } else {
                attachement.isGone = true
                editableCardView.isVisible = true
                editableCardView.bind(it)
            }
        }

        viewModel.userState.observe(viewLifecycleOwner) {
            // Any state other than Premium counts as non-premium.
            isUserPremium = it == UserViewState.Premium
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, which includes returning from the paywall or the permission
        // dialog.
        viewModel.refresh()
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.fragment_bean_container)
        titleTextView = view.findViewById(R.id.bean_start_title)
        nameTextView = view.findViewById(R.id.bean_group_name)
        recordingButton = view.findViewById(R.id.bean_start_recording_button)
        closeButton = view.findViewById(R.id.bean_close_button)
        promptViewPager = view.findViewById(R.id.bean_prompts)
        promptProgressBar = view.findViewById(R.id.prompt_loading)
        tabLayout = view.findViewById(R.id.tab_layout)
        attachement = view.findViewById(R.id.attachment)
        attachmentPromptButton = view.findViewById(R.id.attachment_prompt_button)
        attachmentImageButton = view.findViewById(R.id.attachment_image_button)
        editableCardView = view.findViewById(R.id.bean_composition)
        exitTextOverlayView = view.findViewById(R.id.bean_start_text_edit_overlay)
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the screen stops, so it does not stay open over another
        // screen.
        hideKeyboard(requireContext(), requireActivity())
    }

    private fun initViews() {
        // Welcome beans have no close button.
        closeButton.isGone = viewModel.isWelcomeBean()

        when (viewModel.mode) {
            is SendBeanMode.RespondPrompt, is SendBeanMode.RespondBean -> {
                titleTextView.text = getString(R.string.respond_to_your_friend)
                nameTextView.isGone = true
            }

            is SendBeanMode.ForPrompt -> {
                titleTextView.text = getString(R.string.bean_share_your_story)
                nameTextView.isVisible = true
                // Reads the group name once from the bean state at setup; if that state is not
                // Idle yet the label stays empty, since only initViews sets this text.
                nameTextView.text = (viewModel.beanState.value as? BeanViewState.Idle)?.bean?.groupName ?: ""
            }

            is SendBeanMode.ForGroupWelcomeBean -> {
                nameTextView.isGone = true
                // Uses the title passed to newInstance, or the default welcome title when none was
                // given or it was null.
                titleTextView.text =
                    arguments?.getString(BEAN_TITLE) ?: getString(R.string.welcome_bean_title_recording)
                attachement.isGone = true
            }

            else -> {
                nameTextView.isVisible = true
                titleTextView.text = getString(R.string.bean_start_title)
                nameTextView.text = (viewModel.beanState.value as? BeanViewState.Idle)?.bean?.groupName ?: ""
            }
        }

        recordingButton.setOnClickListener {
            askPermission()
        }

        closeButton.setOnClickListener {
            viewModel.close()
        }

        // Clipping is turned off and up to three offscreen pages are kept so that neighbouring
        // prompt cards peek in at the sides.
        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.beanPageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.beanPageOffset)
        promptViewPager.clipToPadding = false
        promptViewPager.clipChildren = false
        promptViewPager.offscreenPageLimit = 3
        // Shifts each page by position times -(2 * offset + margin); for example, with offset 10
        // and margin 8 a page at position 1 moves by -28 px.
        promptViewPager.setPageTransformer { page, position ->
            val myOffset = position * -(2 * offsetPx + pageMarginPx)
            when {
                // The centred page is fully opaque at normal width.
                position == 0f -> {
                    page.alpha = 1F
                    page.scaleX = 1F
                }

                // Pages more than one step to the left get the negated shift; a page at -2 with
                // the numbers above has myOffset 56, so it moves -56 px.
                position < -1 -> {
                    page.translationX = -myOffset
                    page.alpha = 0.5F
                }

                // Covers non-zero positions from -1 to 1 inclusive, the two direct neighbours,
                // which are dimmed to half opacity.
                position <= 1 -> {
                    page.translationX = myOffset
                    page.alpha = 0.5F
                }

                else -> {
                    // Pages more than one step to the right stay opaque and keep the plain shift.
                    page.alpha = 1F
                    page.translationX = myOffset
                }
            }
        }

        attachmentPromptButton.setOnClickListener {
            // The completion is stored before checkPremium runs, because both checkPremium and the
            // paywall callback invoke it.
            currentPremiumCompletion = { viewModel.randomPrompt() }
            // Picking a prompt is free while the view model reports the prompt limit is not
            // reached; past the limit it needs premium.
            checkPremium(R.string.subscribe_subtitle_prompts, !viewModel.isMaxPromptReach())
        }

        attachmentImageButton.setOnClickListener {
            openImageChoice()
        }

        editableCardView.setListener(object : EditableCardView.ClickListener {
            override fun removeImage() {
                viewModel.addImageToBean(null)
            }

            override fun onClickImage() {
                openImageChoice()
            }

            override fun onClickGradient() {
                viewModel.changeGradient()
            }

            override fun onClickText() {
                openTextEditor()
            }
        })
    }

    /**
     * Runs the stored completion at once for premium users or authorized actions; otherwise opens
     * PaywallActivity with the subtitle resource under RES_SUBTITLE_ID and logs a locked event.
     */
    private fun checkPremium(subtitleResId: Int, isCompletionAuthorized: Boolean = false) {
        if (isUserPremium || isCompletionAuthorized) {
            currentPremiumCompletion.invoke()
        } else {
            val intent = Intent(requireActivity(), PaywallActivity::class.java)
            intent.putExtra("RES_SUBTITLE_ID", subtitleResId)
            paywallResult.launch(intent)

            Analytics.log("new_prompt_locked")
        }
    }

    fun openTextEditor() {
        // Setting this flag routes composition updates to the overlay until dismiss or validate
        // clears it.
        viewModel.isEditingText = true
        exitTextOverlayView.isVisible = true
        exitTextOverlayView.setListener(object : EditTextOverlayView.ClickListener {
            override fun dismiss() {
                viewModel.isEditingText = false
                exitTextOverlayView.isGone = true
                hideKeyboard(requireContext(), requireActivity())
            }

            override fun validate(text: String) {
                // The flag is cleared before addTextToBean so any composition update that follows
                // goes through the normal branch and hides the overlay.
                viewModel.isEditingText = false
                hideKeyboard(requireContext(), requireActivity())
                exitTextOverlayView.isGone = true
                viewModel.addTextToBean(text)
            }

            override fun randomPrompt() {
                viewModel.randomPrompt()
            }

            override fun openPromptGallery() {
            }
        })

        // Opens the keyboard on the overlay's text input so the user can type right away.
        exitTextOverlayView.textInputPrompt.apply {
            showKeyboard(this)
            requestFocus()
        }

    }

    /**
     * Focuses the field, then forces the soft keyboard after a 500 ms delay posted on the field.
     */
    private fun showKeyboard(input: EditText) {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.requestFocus()
        input.postDelayed(
            { inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0) },
            500
        )
    }

    /**
     * Uses the window token of the activity's currently focused view; if the system service cannot
     * be cast, nothing happens.
     */
    fun hideKeyboard(context: Context, activity: FragmentActivity?) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    /**
     * Shows a bottom sheet titled with the choose-picture string, taking the photo and camera-roll
     * options through its title and list arguments, in that order.
     */
    private fun openImageChoice() {
        val addImageList = arrayOf(
            getString(R.string.take_photo),
            getString(R.string.camera_roll)
        )
        val title = getString(R.string.choose_picture)
        val fragment = ModalListBottomSheetDialogFragment()
        fragment.arguments = Bundle().apply {
            putString("title", title)
            putStringArray("list", addImageList)
        }
        fragment.show(requireActivity().supportFragmentManager, "choose_image")
    }

    /**
     * Starts recording directly when the audio permission is already held; otherwise the
     * permission launcher starts it only after the user grants access.
     */
    private fun askPermission() {
        if (requireContext().hasAudioRecordPermission()) {
            viewModel.startRecording()
        } else {
            requestRecordPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Has three outcomes: prompts disabled hides the whole carousel; an empty list shows the
     * spinner with the pager; a non-empty list fills the pager.
     */
    private fun showPrompt(hasPrompts: Boolean, prompts: List<Prompt>) {
        if (hasPrompts.not()) {
            tabLayout.isVisible = false
            promptProgressBar.isVisible = false
            promptViewPager.isVisible = false
            return
        }

        // An empty list with prompts enabled is treated as still loading.
        if (prompts.isEmpty()) {
            promptProgressBar.isVisible = true
            promptViewPager.isVisible = true
        } else {
            Analytics.log("prompt_list_bean_screen")

            promptProgressBar.isVisible = false
            promptViewPager.isVisible = true

            // A new adapter and mediator are attached on every Idle emission that carries prompts;
            // the previous mediator is detached first.
            promptViewPager.adapter = PromptAdapter(prompts)
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(tabLayout, promptViewPager)
            { _, _ ->
            }.also { it.attach() }
        }

        // The tab dots show only when there are prompts to page through.
        tabLayout.isVisible = prompts.isNotEmpty()
    }

    companion object {
        private const val BEAN_TITLE = "BEAN_TITLE"

        /**
         * A null title is stored too; initViews then falls back to the default welcome title.
         */
        fun newInstance(title: String? = null): RecorderStartFragment {
            val fragment = RecorderStartFragment()
            fragment.arguments = bundleOf(BEAN_TITLE to title)

            return fragment
        }

    }
}
