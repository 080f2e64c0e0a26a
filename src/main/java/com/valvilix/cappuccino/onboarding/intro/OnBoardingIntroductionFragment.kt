/*
 * Shows a three-step introduction on a vertical ViewPager2 that only code can move, with buttons
 * whose visibility and text follow the current step. introductionState drives the screen: next()
 * advances it, moves the pager forward one page and updates the buttons. On the last step, next()
 * hands control to the host activity through Listener.next(). The state is saved by name and
 * restored in onViewCreated, which re-applies the pager position and the buttons. The legal text
 * turns the privacy and terms phrases inside a longer string into tappable links.
 */
package com.valvilix.cappuccino.onboarding.intro

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.core.utils.Environment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class OnBoardingIntroductionFragment : Fragment() {

    /**
     * Set in onAttach from the host; attaching to a host that does not implement Listener throws
     * IllegalStateException.
     */
    private lateinit var listener: Listener
    private lateinit var signInButton: MaterialButton
    private lateinit var nextButton: MaterialButton
    private lateinit var joinButton: MaterialButton
    private lateinit var viewPager: ViewPager2
    private lateinit var legalsText: MaterialTextView

    /**
     * Saved in instance state; a recreated fragment resumes at the step it was showing.
     */
    private var introductionState: OnBoardingIntroductionState = OnBoardingIntroductionState.HEADPHONES
    
    interface Listener {
        fun next()
    }

    /**
     * The ordinals double as pager positions, because the adapter receives the constants in
     * declaration order.
     */
    enum class OnBoardingIntroductionState {
        HEADPHONES,
        STEP2,
        STEP3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_on_boarding_introduction, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is Listener) {
            throw IllegalStateException("Parent activity should implement " +
                    "Listener")
        } else {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        joinButton = view.findViewById(R.id.join_button)
        signInButton = view.findViewById(R.id.signin_button)
        nextButton = view.findViewById(R.id.next_button)
        viewPager = view.findViewById(R.id.intro_pager)
        legalsText = view.findViewById(R.id.legals_text)

        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.adapter = OnBoardingPagerAdapter(
            arrayOf(
                OnBoardingIntroductionState.HEADPHONES,
                OnBoardingIntroductionState.STEP2,
                OnBoardingIntroductionState.STEP3
            )
        )
        // Swiping is disabled, so pages change only from code and the pager stays in step with
        // introductionState.
        viewPager.isUserInputEnabled = false

        nextButton.setOnClickListener { next() }
        // Sign-in and join both leave the introduction straight away through the host, whatever
        // the current step.
        signInButton.setOnClickListener { listener.next() }
        joinButton.setOnClickListener { listener.next() }

        // valueOf throws if the saved string is not the name of one of the enum's constants.
        savedInstanceState?.getString(KEY_INTRO_STATE)?.let {
            introductionState = OnBoardingIntroductionState.valueOf(it)
        }
        // The first step keeps the layout's own settings; only later steps are re-applied. For
        // example, a restored STEP3 jumps the pager to page 2 without animation, hides next, and
        // shows join and the legal text.
        if (introductionState != OnBoardingIntroductionState.HEADPHONES) {
            viewPager.setCurrentItem(introductionState.ordinal, false)
            val lastStep = introductionState == OnBoardingIntroductionState.STEP3
            nextButton.visibility = if (lastStep) View.GONE else View.VISIBLE
            joinButton.visibility = if (lastStep) View.VISIBLE else View.GONE
            legalsText.visibility = if (lastStep) View.VISIBLE else View.GONE
            nextButtonText()
        }

        // Logged on every view creation, including one that restores a later step.
        Analytics.log("has_seen_slide1_ob")

        val privacySpan = URLSpan(Environment.PRIVACY)
        val termsSpan = URLSpan(Environment.TERMS)
        val spannedContent: SpannableString
        val fullText = getString(R.string.join_privacy_policy)
        // Both phrases must appear in R.string.join_privacy_policy. indexOf returns the first
        // match or -1, and a span that starts at -1 makes setSpan throw.
        val indexSpan1 = fullText.indexOf(getString(R.string.privacy_policy))
        val indexSpan2 = fullText.indexOf(getString(R.string.terms_of_services))
        spannedContent = SpannableString(fullText)
        // Each span runs from the phrase's start to start plus its length. For example, a
        // 14-character phrase at index 20 is covered by 20 to 34.
        spannedContent.setSpan(privacySpan, indexSpan1, indexSpan1 + getString(R.string.privacy_policy).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannedContent.setSpan(termsSpan, indexSpan2, indexSpan2 + getString(R.string.terms_of_services).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        legalsText.text = spannedContent
        // Without LinkMovementMethod the URLSpans would be drawn but would not react to taps.
        legalsText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_INTRO_STATE, introductionState.name)
    }

    /**
     * Each step moves introductionState and the pager forward together by one. STEP3 hands over to
     * the host instead. nextButtonText runs after every branch so the label matches the new state.
     */
    private fun next() {
        when (introductionState) {
            OnBoardingIntroductionState.HEADPHONES -> {
                introductionState = OnBoardingIntroductionState.STEP2
                Analytics.log("has_seen_slide2_ob")
                nextImage()
                nextButton.visibility = View.VISIBLE
                joinButton.visibility = View.GONE
                legalsText.visibility = View.GONE
            }
            OnBoardingIntroductionState.STEP2 -> {
                introductionState = OnBoardingIntroductionState.STEP3
                Analytics.log("has_seen_slide3_ob")
                nextImage()
                nextButton.visibility = View.GONE
                joinButton.visibility = View.VISIBLE
                legalsText.visibility = View.VISIBLE
            }
            OnBoardingIntroductionState.STEP3 -> {
                listener.next()
            }
        }
        nextButtonText()
    }

    /**
     * Reads introductionState, so it must run after the state has changed.
     */
    private fun nextButtonText() {
        nextButton.setText(when (introductionState) {
            OnBoardingIntroductionState.HEADPHONES -> R.string.on_boarding_button_step1
            OnBoardingIntroductionState.STEP2 -> R.string.on_boarding_button_step2
            OnBoardingIntroductionState.STEP3 -> R.string.on_boarding_button_step3
        })
    }

    private fun nextImage() {
        // Advancing by one matches the state step only while the pager position equals the old
        // state's ordinal; restore and next() are the only places that move the pager.
        viewPager.currentItem = viewPager.currentItem + 1
    }

    companion object {

        private const val KEY_INTRO_STATE = "introduction_state"

        fun newInstance(): OnBoardingIntroductionFragment {
            return OnBoardingIntroductionFragment()
        }
    }
}
