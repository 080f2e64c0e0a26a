/*
 * Shows a web page in a WebView, taking its URL from the fragment arguments set by newInstance.
 * onViewCreated binds the views and then configures them. With no URL, or when the close button is
 * tapped, the fragment pops the activity's back stack.
 */
package com.valvilix.cappuccino.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.valvilix.cappuccino.R

/**
 * This fragment shows a webview loading the url passed in its arguments.
 */
class WebViewFragment : Fragment() {

    companion object {
        /**
         * Bundle key shared by newInstance and initView.
         */
        private const val URL = "URL"
        val TAG: String = WebViewFragment::class.java.toString()
        fun newInstance(url: String) =
            WebViewFragment().apply {
                // Arguments in a bundle survive fragment recreation, unlike constructor
                // parameters.
                arguments = Bundle().apply {
                    putString(URL, url)
                }
            }
    }

    private lateinit var webview: WebView
    private lateinit var closeButton: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run first, because initView reads the lateinit fields and would throw if
        // they were unset.
        bindViews(view)
        initView()
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.web_view_close_button)
        webview = view.findViewById(R.id.web_view)
    }

    private fun initView() {
        val webSettings: WebSettings = webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true

        // A plain WebViewClient keeps followed links inside this WebView rather than opening an
        // external browser.
        webview.webViewClient = WebViewClient()
        // A missing URL argument closes the fragment instead of showing a blank page.
        arguments?.getString(URL)?.let { url ->
            webview.loadUrl(url)
        } ?: requireActivity().supportFragmentManager.popBackStack()

        closeButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
