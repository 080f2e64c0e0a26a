/*
 * Hosts the paywall screen. On creation it injects dependencies, shows a PaywallFragment with an
 * optional subtitle resource id read from the launching intent, and logs a display event. The
 * fragment reports back through the Listener callbacks, each of which closes the activity, and two
 * of which first set a result code for the caller.
 */
package com.valvilix.cappuccino.paywall.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.analytics.Analytics
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class PaywallActivity : AppCompatActivity(),
    HasAndroidInjector,
    PaywallFragment.Listener {

    companion object {
        const val RES_SUBTITLE_ID = "RES_SUBTITLE_ID"
        /**
         * These result codes are returned to the caller; closeSubscription sets none, so the
         * caller receives the default cancelled result.
         */
        const val RESULT_PREMIUM = 401
        const val RESULT_REWARDED_AD = 402
    }

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so any fragments that super restores can already
        // reach the injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paywall)

        val extras = intent.extras
        // With no extras at all, null is passed; with extras that lack the key, getInt returns 0.
        openFragment(
            fragment = PaywallFragment.newInstance(extras?.getInt(RES_SUBTITLE_ID)),
            tag = PaywallFragment.TAG
        )
        Analytics.log("subscription_screen_displayed")
    }

    private fun openFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .disallowAddToBackStack()
            .commit()
    }

    override fun subscriptionDone() {
        setResult(RESULT_PREMIUM)
        finish()
    }

    override fun rewardedAdDone() {
        setResult(RESULT_REWARDED_AD)
        finish()
    }

    override fun closeSubscription() {
        finish()
    }
}
