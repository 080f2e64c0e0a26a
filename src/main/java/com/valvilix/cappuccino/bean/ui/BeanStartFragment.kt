/*
 * Shows the start screen for recording a bean, with a close button, a record button and a pager of
 * prompts. The host activity's BeanViewModel is shared, and the flags passed in through
 * newInstance pick the title and subtitle texts. onViewCreated binds the views, sets the static
 * texts and the pager layout, and then watches the view model's beanState. Each Idle state passes
 * its prompts to showPrompt, which builds a new adapter and tab indicator whenever a non-empty
 * list arrives. The record button only asks for microphone permission; recording is left to
 * whoever receives the permission result.
 */
package com.valvilix.cappuccino.bean.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.amplitude.api.Amplitude
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.bean.presentation.BeanViewModel
import com.valvilix.cappuccino.bean.presentation.BeanViewState
import com.valvilix.cappuccino.prompt.domain.model.Prompt
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BeanStartFragment : Fragment() {
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var nameTextView: TextView
    private lateinit var recordingButton: ImageView
    private lateinit var closeButton: ImageView

    private lateinit var promptViewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var promptProgressBar: ProgressBar
    /**
     * Stays null until the first non-empty prompt list arrives, and is kept so the next list can
     * detach it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Both flags are copied from the arguments in onViewCreated, and initViews and showPrompt read
     * them to pick texts and visibility.
     */
    private var isWelcomeBean: Boolean = false
    private var isFromPrompt: Boolean = false

    private lateinit var viewModel: BeanViewModel

    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    companion object {
        private const val ARGS_IS_WELCOME_BEAN = "is_welcome_bean"
        private const val ARGS_IS_FROM_PROMPT = "is_from_prompt"
        // Public so the activity that receives the permission result can match this code.
        const val REQUEST_RECORD_AUDIO_PERMISSION = 200

        // The flags go into the fragment arguments rather than fields, so they are still there
        // when the system recreates the fragment.
        fun newInstance(isWelcomeBean: Boolean = false, isFromPrompt: Boolean = false): BeanStartFragment {
            val instance = BeanStartFragment()
            val args = Bundle()
            args.putBoolean(ARGS_IS_WELCOME_BEAN, isWelcomeBean)
            args.putBoolean(ARGS_IS_FROM_PROMPT, isFromPrompt)
            instance.arguments = args
            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bean, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other fragments in the same activity get the same view model
        // and state.
        viewModel = ViewModelProvider(requireActivity()).get(BeanViewModel::class.java)

        // If there are no arguments, both flags fall back to false, which gives the normal
        // non-welcome screen.
        isWelcomeBean = arguments?.getBoolean(ARGS_IS_WELCOME_BEAN) ?: false
        isFromPrompt = arguments?.getBoolean(ARGS_IS_FROM_PROMPT) ?: false

        bindViews(view)
        initViews()

        // The observer is tied to the view lifecycle and gets the current value when it starts. It
        // acts only on Idle, so other states leave the screen as it is.
        viewModel.beanState.observe(viewLifecycleOwner, Observer { beanState ->
            when(beanState) {
                is BeanViewState.Idle -> showPrompt(beanState.hasPrompts, beanState.prompts)
            }
        })
    }

    private fun bindViews(view: View) {
        titleTextView = view.findViewById(R.id.bean_start_title)
        subtitleTextView = view.findViewById(R.id.bean_send_to)
        nameTextView = view.findViewById(R.id.bean_group_name)
        recordingButton = view.findViewById(R.id.bean_start_recording_button)
        closeButton = view.findViewById(R.id.bean_close_button)

        promptViewPager = view.findViewById(R.id.bean_prompts)
        promptProgressBar = view.findViewById(R.id.prompt_loading)
        tabLayout = view.findViewById(R.id.tab_layout)
    }

    private fun initViews() {
        // This reads the view model's own welcome flag, not the isWelcomeBean argument read above.
        closeButton.visibility = if (viewModel.isWelcomeBean) View.GONE else View.VISIBLE

        if (isWelcomeBean) {
            nameTextView.visibility = View.GONE
            subtitleTextView.visibility = View.GONE
            titleTextView.text = getString(R.string.welcome_bean_title_recording)
            subtitleTextView.text = getString(R.string.welcome_bean_subtitle_recording)
        } else {
            nameTextView.visibility = View.VISIBLE
            subtitleTextView.visibility = View.GONE
            titleTextView.text = getString(R.string.bean_start_title)
            subtitleTextView.text = getString(R.string.bean_send_bean_to)
        }

        // Runs after the welcome branch, so from a prompt the title is replaced and the subtitle
        // is shown whatever the welcome flag was.
        if (isFromPrompt) {
            subtitleTextView.visibility = View.VISIBLE
            titleTextView.text = getString(R.string.bean_share_your_story)
            subtitleTextView.text = getString(R.string.bean_send_bean_to)
        }

        recordingButton.setOnClickListener { askPermission() }

        closeButton.setOnClickListener {
            viewModel.close()
        }

        // The name is read once from the current value and is empty if the state is not Idle yet.
        // Later Idle states go only to showPrompt.
        val beanState = viewModel.beanState.value
        nameTextView.text = if (beanState is BeanViewState.Idle) {
            beanState.bean.groupName
        } else {
            ""
        }

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.beanPageMargin).toFloat()
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.beanPageOffset).toFloat()
        promptViewPager.clipToPadding = false
        promptViewPager.clipChildren = false
        // Turning off clipping and keeping three pages on each side laid out lets the neighbouring
        // pages be drawn in the padding beside the current one.
        promptViewPager.offscreenPageLimit = 3
        // Shift neighbouring pages so they peek in from the sides, dimmed
        promptViewPager.setPageTransformer { page, position ->
            val myOffset = position * -(2 * offsetPx + pageMarginPx)

            // myOffset is the position times -(2 * offsetPx + pageMarginPx). With, for example,
            // offsetPx 20 and pageMarginPx 10, a page at position 0.5 gets 0.5 * -50 = -25 px.
            when {
                position == 0.0f -> {
                    page.alpha = 1.0f
                    page.scaleX = 1f
                }
                // Pages more than one page to the left use the negated offset.
                position < -1 -> {
                    page.translationX = -myOffset
                    page.alpha = 0.5f
                }
                position <= 1 -> {
                    page.translationX = myOffset
                    page.alpha = 0.5f
                }
                else -> {
                    page.alpha = 1.0f
                    page.translationX = myOffset
                }
            }
        }
    }

    private fun askPermission() {
        // The request goes through the activity, so onRequestPermissionsResult is delivered to the
        // activity with code 200, not to this fragment.
        ActivityCompat.requestPermissions(requireActivity(), permissions, REQUEST_RECORD_AUDIO_PERMISSION)
    }

    private fun showPrompt(hasPrompts: Boolean, prompts: List<Prompt>) {
        // There are three cases: with no prompts the pager and spinner are hidden, with an empty
        // list the spinner shows while loading, and with a non-empty list the pager is filled.
        if (!hasPrompts) {
            promptProgressBar.visibility = View.GONE
            promptViewPager.visibility = View.GONE
        } else {
            subtitleTextView.visibility = View.VISIBLE

            if (isFromPrompt) {
                subtitleTextView.text = getString(R.string.bean_your_prompt_title)
            } else {
                subtitleTextView.text = getString(R.string.bean_prompt_title)
            }

            if (prompts.isEmpty()) {
                promptProgressBar.visibility = View.VISIBLE
                promptViewPager.visibility = View.VISIBLE

            } else {
                // Logged each time a non-empty list reaches this branch, including repeat
                // emissions.
                Amplitude.getInstance().logEvent("prompt_list_bean_screen")

                promptProgressBar.visibility = View.GONE
                promptViewPager.visibility = View.VISIBLE
                promptViewPager.adapter = PromptAdapter(prompts)

                // The strategy sets no text or icon, so the tabs only mark the current page.
                val strategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
                // The old mediator is detached first so its listeners on the pager and tab layout
                // are removed before a new one links them to the new adapter.
                tabLayoutMediator?.detach()
                tabLayoutMediator = TabLayoutMediator(tabLayout, promptViewPager, strategy)
                tabLayoutMediator?.attach()
            }
        }
    }
}
