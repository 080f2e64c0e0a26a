/*
 * Tests app start from the launcher: a signed-out device gets the intro, a signed-in one gets home
 * with its groups, and a capp.link extra can route to a group page. The intro test walks the three
 * slides, opens and closes the phone screen from both buttons, and clicks the legal links.
 * FirebaseAuth() signs out first in each test, so start routing does not depend on a user left
 * over from another test.
 */
package com.valvilix.cappuccino.onboarding

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.core.utils.Environment
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.ui.HomeFragment
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.onboarding.intro.OnBoardingIntroductionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendClient

/** Start and routing, the intro slides, from the launcher. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private fun texts(a: android.app.Activity) = AppHost.visibleTexts(a.window.decorView)

    /**
     * Builds the launcher intent, adds the link as the "capp.link" extra when given, runs the
     * intro activity and follows it to the home activity.
     */
    private fun launch(link: String?): MainActivity {
        val intent = AppHost.app.packageManager.getLaunchIntentForPackage(AppHost.app.packageName)!!
        link?.let { intent.putExtra("capp.link", it) }
        val start = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        return SignIn.openedHome(start)
    }

    @Test
    fun `signed out opens the intro, signed in opens home with the groups, a capp link opens its group`() {
        // Signs out, so the launch below must land on the intro.
        FirebaseAuth()
        val intro = AppHost.launch().get()
        assertTrue(intro is OnBoardingActivity)
        assertTrue(SignIn.screen(intro) != null && texts(intro).contains("Sign in"))

        // An existing user with two groups signs in on this device.
        val phone = SignIn.newPhone()
        val token = SignIn.member("Alice", phone)
        // Creates both groups on the backend with Alice's token and keeps their ids for the links
        // below.
        val ids = listOf("Family", "Book club").map {
            BackendClient.post("group", mapOf("name" to it, "segment" to "friends"), token).json()["group"].asJsonObject["id"].asString
        }
        val home = SignIn.closeNews(SignIn.signIn("Alice", phone))
        assertTrue(texts(home).toString(), AppHost.waitFor { texts(home).containsAll(listOf("Family", "Book club")) })

        // Next start: a link that is no group reaction (mistake) just opens home.
        val again = launch("cappuccinofm://group/${ids[0]}")
        assertTrue(AppHost.waitFor { texts(again).contains("Family") })
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)

        // The full path with bean and reaction opens the group page of the second group.
        val linked = launch("cappuccinofm://group/${ids[1]}/bean/b1/reaction")
        assertTrue(AppHost.waitFor { linked.supportFragmentManager.findFragmentById(R.id.container) is GroupPageFragment })
        assertTrue(AppHost.waitFor { texts(linked).contains("Book club") })
    }

    /**
     * Uses the Firebase singleton to sign the current user out.
     */
    private fun FirebaseAuth() = com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

    @Test
    fun `intro pages go 1 to 3 with next, sign in and join open the phone screen, the legal links open their URLs`() {
        FirebaseAuth()
        val activity = AppHost.launch().get() as OnBoardingActivity
        val top = { activity.supportFragmentManager.findFragmentById(R.id.container) }
        val page1 = texts(activity)
        SignIn.click(activity, R.id.next_button)
        val page2 = texts(activity)
        // Page 2 differs from page 1 and has no join button yet.
        assertTrue(page2 != page1 && !page2.contains("Join a group"))
        SignIn.click(activity, R.id.next_button)
        // The last page offers join and sign in instead of next.
        assertTrue(texts(activity).contains("Join a group") && !texts(activity).contains("Next") && texts(activity) != page2)

        // Both last-page buttons open the phone screen, and closing it returns to the intro.
        for (button in listOf(R.id.signin_button, R.id.join_button)) {
            SignIn.click(activity, button)
            assertTrue(top() is PhoneAuthenticationFragment)
            SignIn.click(activity, R.id.login_close_button)
            assertTrue(top() is OnBoardingIntroductionFragment)
        }
        val legals = SignIn.view<TextView>(activity, R.id.legals_text)!!
        val spans = (legals.text as Spanned).getSpans(0, legals.text.length, URLSpan::class.java)
        // Clicks every link span in the legal text, each starting a view intent.
        spans.forEach { it.onClick(legals) }
        val opened = listOf(shadowOf(activity).nextStartedActivity, shadowOf(activity).nextStartedActivity)
        // Compared as sets, so the order in which the two links start does not matter.
        assertEquals(listOf(Environment.PRIVACY, Environment.TERMS).map(Uri::parse).toSet(), opened.map { it.data }.toSet())
        assertTrue(opened.all { it.action == Intent.ACTION_VIEW })
    }
}
