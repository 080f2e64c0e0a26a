package com.valvilix.cappuccino.paywall

import android.content.Intent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendClient

/** The premium explanation ("breaking news") page, on a small phone where its text scrolls. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
class PaywallExplainTest {

    private fun explain(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("explain_paywall") as? PaywallExplainFragment

    @Test
    fun opensOnceScrollsAndLeadsToContactUsAndThePaywall() {
        val main = SignIn.signIn("Paula")
        // The first home opens the page over it, and its text scrolls by itself.
        assertTrue(AppHost.waitFor { explain(main)?.isResumed == true })
        val page = explain(main)!!.requireView()
        assertTrue(AppHost.visibleTexts(page).contains("Breaking news from Cappuccino"))
        val scroll = page.findViewById<NestedScrollView>(R.id.paywall_capp_news_text_scroll)
        assertTrue(AppHost.waitFor(5) { scroll.scrollY > 0 })

        // "Contact us" closes the page and opens the e-mail app.
        page.findViewById<View>(R.id.paywall_capp_new_contact_us).performClick()
        AppHost.idle()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertNull(explain(main))

        // Home loads again (a group joined): the page stays closed.
        val home = main.supportFragmentManager.findFragmentByTag("home")
        val olga = SignIn.member("Olga")
        val group = BackendClient.post("group", mapOf("name" to "Coffee club"), olga).json()["group"].asJsonObject["id"].asString
        main.joinGroupWithCode(BackendClient.post("group/$group/code", emptyMap<String, String>(), olga).json()["id"].asString)
        assertTrue(AppHost.waitFor { main.supportFragmentManager.findFragmentByTag("home").let { it != null && it != home } })
        AppHost.idle()
        assertNull(explain(main))

        // The app started again, by a paying user: the page does not open by itself; the premium menu's
        // "About premium" opens it, and "Discover premium" opens the paywall.
        TestBilling.install().paid = true
        val again = SignIn.openedHome(AppHost.launch().get())
        AppHost.idle(1000)
        assertNull(explain(again))
        SignIn.settings(again, R.id.menu_about_premium)
        explain(again)!!.requireView().findViewById<View>(R.id.paywall_capp_news_join_premium).performClick()
        AppHost.idle()
        assertEquals(PaywallActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
        assertNull(explain(again))
    }
}
