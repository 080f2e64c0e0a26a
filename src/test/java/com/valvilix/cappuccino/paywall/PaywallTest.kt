package com.valvilix.cappuccino.paywall

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity
import com.valvilix.cappuccino.grouppage.GroupSeed
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.managers.AppLovinRewardedManager
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.backend.Store
import java.time.Instant

/**
 * The paywall from each place that opens it, with that place's subtitle. Billing answers unpaid here; the store
 * behind the SDK ([TestBilling]) offers two subscriptions, and is set to paid only where a test shows what a paying
 * user gets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PaywallTest {

    private fun texts(a: Activity) = AppHost.visibleTexts(a.window.decorView)

    /** The [cls] activity that [caller] started for a result (other requests, such as permissions, are skipped). */
    private fun requested(caller: Activity, cls: Class<*>): Intent {
        var request: Intent? = null
        AppHost.waitFor {
            generateSequence { shadowOf(caller).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == cls.name }?.also { request = it } != null
        }
        while (shadowOf(caller).nextStartedActivity != null) Unit
        return checkNotNull(request) { "no ${cls.simpleName}: ${texts(caller)}" }
    }

    /** Runs the paywall that [caller] asked for, as the system would, once its products have loaded. */
    private fun paywallOf(caller: Activity): Activity =
        Robolectric.buildActivity(PaywallActivity::class.java, requested(caller, PaywallActivity::class.java)).setup().get().also {
            check(AppHost.waitFor { it.findViewById<View>(R.id.paywall_progress_bar).visibility != View.VISIBLE })
        }

    /** Hands the finished [paywall]'s result to [caller], as the system does. */
    private fun returnTo(caller: Activity, paywall: Activity) {
        assertTrue(paywall.isFinishing)
        shadowOf(caller).receiveResult(paywall.intent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
        AppHost.idle()
    }

    private fun find(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Signs in, then opens the group [name] (made by [GroupSeed], with [prompts] of the user's prompts today) from home. */
    private fun groupPage(name: String, prompts: Int = 0): MainActivity {
        val main = SignIn.closeNews(SignIn.signIn("Paula"))
        val group = GroupSeed.group(name).first
        synchronized(GroupSeed.store) {
            repeat(prompts) { GroupSeed.store.prompts += Store.Prompt("p-$it", group.id, GroupSeed.me().id, "Prompt $it", Instant.now(), "F4B183") }
        }
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh()
        check(AppHost.waitFor { find(main.window.decorView, name) != null }) { "no $name on home: ${texts(main)}" }
        find(main.window.decorView, name)!!.performClick()
        AppHost.idle(1000)
        return main
    }

    @Test
    fun atLaunchTheStoresProductsShowAndBuyingOrRestoringLeavesTheUserUnpaid() {
        SignIn.closeNews(SignIn.signIn("Paula"))
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_show_paywall_at_launch" to true))
        AppHost.waitFor { flag.isComplete }
        TestBilling.install()
        // The app started again: home opens the paywall as it starts, with the general subtitle and no ad.
        val main = SignIn.openedHome(AppHost.launch().get())
        val paywall = paywallOf(main)
        assertEquals(listOf("Try premium for free", "Unlock every day of your group history and create as many prompts as you like.",
            "4,99 € / month", "39,99 € / year", "Save 33%", "Subscribe", "Restore purchases"), texts(paywall))

        // Restoring shows the store's error; buying waits on the store, which never answers here. The paywall stays.
        paywall.findViewById<View>(R.id.paywall_restore).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.contains("BILLING_UNAVAILABLE") == true })
        paywall.findViewById<View>(R.id.paywall_buy_button).performClick()
        AppHost.idle(1500)
        assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.paywall_progress_bar).visibility)
        assertFalse(paywall.isFinishing)

        // Closing cancels: home stays as it was.
        paywall.findViewById<View>(R.id.paywall_close_button).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
        returnTo(main, paywall)
        assertFalse(ShadowToast.getTextOfLatestToast() == main.getString(R.string.paywall_your_are_premium))
    }

    private fun history(main: Activity) =
        generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == GroupHistoryActivity::class.java.name }

    @Test
    fun aGroupPageGateOffersTheAdWhichWaitsForANetworkAndGrantsOnNoFill() {
        val main = groupPage("Coffee club")
        shadowOf(main).clickMenuItem(R.id.group_archive)
        AppHost.idle()
        val paywall = paywallOf(main)
        assertTrue(texts(paywall).containsAll(listOf("Browse your group's history with premium", "Watch an ad instead")))

        // No ad network here: the ad cannot load (-1009), the manager retries and the button keeps its spinner.
        paywall.findViewById<View>(R.id.rewarded_ad_button).performClick()
        AppHost.idle(3000)
        assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.paywall_rewarded_progress_bar).visibility)
        assertFalse(paywall.isFinishing)
        assertFalse(history(main))

        // The network has no ad to fill (204): the code grants the reward; 402 opens the gate (the group's history).
        AppLovinRewardedManager.onAdLoadFailed("unit", object : MaxError {
            override fun getCode() = MaxErrorCode.NO_FILL
            override fun getMessage() = "No fill"
            override fun getMediatedNetworkErrorCode() = 0
            override fun getMediatedNetworkErrorMessage() = ""
            override fun getWaterfall() = null
            override fun getAdLoadFailureInfo() = null
        })
        AppHost.idle()
        assertEquals(PaywallActivity.RESULT_REWARDED_AD, shadowOf(paywall).resultCode)
        returnTo(main, paywall)
        assertTrue(history(main))
    }

    @Test
    fun theRecordersRandomPromptPastTheFreeQuotaOpensThePaywallAndAPaidUserGetsThrough() {
        val main = groupPage("Tea club", prompts = 1)
        val billing = TestBilling.install()
        main.findViewById<View>(R.id.floating_action_button).performClick()
        AppHost.idle()
        val recorder = Robolectric.buildActivity(RecorderActivity::class.java, requested(main, RecorderActivity::class.java)).setup().get()
        AppHost.idle(1000)

        // One prompt of the user's today reaches the free quota: the random prompt opens the paywall.
        recorder.findViewById<View>(R.id.attachment_prompt_button).performClick()
        AppHost.idle()
        val paywall = paywallOf(recorder)
        assertTrue(texts(paywall).containsAll(listOf("Ask more questions with premium", "4,99 € / month")))

        // A paying user's purchase: 401 reaches the recorder, which says so, and the random prompt now runs.
        billing.paid = true
        paywall.findViewById<View>(R.id.paywall_buy_button).performClick()
        assertTrue(AppHost.waitFor { paywall.isFinishing })
        assertEquals(PaywallActivity.RESULT_PREMIUM, shadowOf(paywall).resultCode)
        returnTo(recorder, paywall)
        assertEquals("You are premium now!", ShadowToast.getTextOfLatestToast())
        recorder.findViewById<View>(R.id.attachment_prompt_button).performClick()
        AppHost.idle()
        assertFalse(generateSequence { shadowOf(recorder).nextStartedActivity }.any { it.component?.className == PaywallActivity::class.java.name })
        assertTrue(AppHost.waitFor { texts(recorder).contains("Prompt 0") })
    }
}
