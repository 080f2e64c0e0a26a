/*
 * Shows an explanatory screen with a partly colored title, slowly auto-scrolls its text to the
 * bottom, and offers close, discover and contact actions. The host activity must implement
 * Listener, which onAttach checks before any view exists. Views are bound first in onViewCreated,
 * then given text and click handlers, and only then does scrolling start. Each action pops the
 * activity's fragment back stack; discover and contact then call back to the host.
 */
package com.valvilix.cappuccino.paywall.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.valvilix.cappuccino.R
import com.google.android.material.button.MaterialButton
import dagger.android.support.AndroidSupportInjection

class PaywallExplainFragment : Fragment() {

    companion object {
        val TAG: String = PaywallExplainFragment::class.java.toString()

        fun newInstance(): PaywallExplainFragment {
            return PaywallExplainFragment().apply {
                arguments = Bundle()
            }
        }
    }

    interface Listener {
        fun openContactUs()
        fun discover()
    }

    private lateinit var listener: Listener
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // The check fails fast with an exception rather than failing later on the first button
        // click.
        if (context !is Listener) {
            throw IllegalStateException("Parent activity should implement Listener")
        }
        listener = context
    }

    private lateinit var paywallExplainClose: AppCompatImageView
    private lateinit var paywallExplainTitle: TextView
    private lateinit var paywallExplainTextScroll: NestedScrollView
    private lateinit var paywallExplainDiscoverPremium: MaterialButton
    private lateinit var paywallExplainContactUs: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_explain_paywall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        initViews()
        // Posting defers the start until after layout, so the scroll view and its child report
        // real heights.
        paywallExplainTextScroll.post { slowlyScrollUntilTheEnd() }
    }

    /**
     * Runs on the main looper every 15 ms, moving down 2 px per tick and rescheduling while the
     * position before the move was below the scrollable height. For example, with a 1000 px child
     * in a 400 px viewport, it stops after the tick that starts at scrollY 600, about 300 ticks or
     * roughly 4.5 seconds. If the content is shorter than the viewport, scrollableHeight is
     * negative and only one tick runs.
     */
    private fun slowlyScrollUntilTheEnd() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                val before = paywallExplainTextScroll.scrollY
                val child = paywallExplainTextScroll.getChildAt(0)
                val scrollableHeight = child.height - paywallExplainTextScroll.height
                paywallExplainTextScroll.scrollTo(0, before + 2.toFloat().toInt())
                if (before < scrollableHeight) {
                    handler.postDelayed(this, 15)
                }
            }
        }, 15)
    }

    private fun bindViews(view: View) {
        paywallExplainClose = view.findViewById(R.id.paywall_close_button)
        paywallExplainTitle = view.findViewById(R.id.paywall_capp_news_title)
        paywallExplainTextScroll = view.findViewById(R.id.paywall_capp_news_text_scroll)
        paywallExplainDiscoverPremium = view.findViewById(R.id.paywall_capp_news_join_premium)
        paywallExplainContactUs = view.findViewById(R.id.paywall_capp_new_contact_us)
    }

    private fun initViews() {
        val title = getString(R.string.breakingnews_title)
        val spannable = SpannableString(title)
        // Only the first occurrence is colored; if the localized title lacks the word, the title
        // stays plain.
        val startLoc = title.indexOf("Cappuccino")
        if (startLoc >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.yellow)),
                startLoc,
                startLoc + 10, // "Cappuccino".length
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        paywallExplainTitle.text = spannable

        paywallExplainClose.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        paywallExplainDiscoverPremium.setOnClickListener {
            // popBackStack is asynchronous, so the listener callback on the next line runs before
            // the pop has actually taken effect.
            requireActivity().supportFragmentManager.popBackStack()
            listener.discover()
        }
        paywallExplainContactUs.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
            listener.openContactUs()
        }
    }
}
