package com.valvilix.cappuccino.home

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.home.HomeKit.db
import com.valvilix.cappuccino.home.HomeKit.texts
import com.valvilix.cappuccino.main.ui.MainActivity
import org.joda.time.DateTimeUtils
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import stubs.backend.Store
import java.time.Duration
import java.time.Instant

/** Home lists the user's groups with their badges, the prompts to answer and a greeting for the time of day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    private fun at(hour: Int) = DateTimeUtils.setCurrentMillisFixed(LocalTime(hour, 0).toDateTimeToday().millis)

    @Test
    fun groupsWithBadgesPromptsAndGreeting() {
        val controller = HomeKit.signIn("Alice", "+33611000141")
        val main = controller.get()
        val alice = HomeKit.uid("+33611000141")
        // No group yet: the join and create cards, no group list and no error.
        assertTrue(texts(main).toString(), AppHost.waitFor { "Create a group" in texts(main) })
        assertFalse("My groups" in texts(main))

        // Bob adds Alice to two groups: a bean of yesterday in one (delivered at her unlock time, midnight), a prompt in the other.
        val bob = HomeKit.member("Bob", "+33600000141")
        val club = HomeKit.group("Book club", bob, alice)
        val running = HomeKit.group("Running", bob, alice)
        db {
            users[alice]!!.unlockTime = 0
            Store.Bean(id("b"), club.id, bob.id, Instant.now().minus(Duration.ofDays(1)), ByteArray(8), 2.0, null, JsonObject(), false)
                .also { beans[it.id] = it }
            prompts += Store.Prompt(id("p"), running.id, bob.id, "What made you smile today?", Instant.now(), "#F4B183")
        }

        HomeKit.pull(main)
        assertTrue(texts(main).toString(), AppHost.waitFor { "Running" in texts(main) })
        var shown = texts(main)
        assertTrue("Answer their questions" in shown && "What made you smile today?" in shown)
        // The unread group comes first, and the badge counts it.
        assertTrue(shown.indexOf("My groups") < shown.indexOf("Book club") && shown.indexOf("Book club") < shown.indexOf("Running"))
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.home_list)
        val header = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text == "My groups" }
        val badge = header.findViewById<TextView>(R.id.badge)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())

        // A group made since: back on screen, home shows its cached groups; the swipe clears the cache and reloads.
        HomeKit.group("Family", bob, alice)
        controller.pause().resume()
        AppHost.idle(1000)
        assertTrue("Running" in texts(main) && "Family" !in texts(main))
        HomeKit.pull(main)
        assertTrue(AppHost.waitFor { "Family" in texts(main) })

        // The greeting follows the time of day.
        for ((hour, greeting) in listOf(9 to "Good morning Alice", 20 to "Good evening Alice")) {
            at(hour)
            controller.pause().resume()
            assertTrue(texts(main).toString(), AppHost.waitFor { texts(main).firstOrNull() == greeting })
        }
    }

    private fun settingsMenu(main: MainActivity): android.view.Menu {
        main.findViewById<View>(R.id.avatar_icon).performClick()
        return ShadowPopupMenu.getLatestPopupMenu().menu
    }

    private fun startedPaywall(main: MainActivity) =
        generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == PaywallActivity::class.java.name }

    @Test
    fun settingsMenuAndLaunchPaywall() {
        val controller = HomeKit.signIn("Alma", "+33611000142")
        val main = controller.get()
        // A free user: subscribe in the menu, no premium badge; the launch paywall's remote flag is off.
        assertFalse(startedPaywall(main))
        var menu = settingsMenu(main)
        assertTrue(menu.findItem(R.id.menu_subscribe) != null && menu.findItem(R.id.menu_about_premium) == null)
        assertEquals(View.GONE, main.findViewById<View>(R.id.avatar_icon_premium).visibility)

        // A premium user: the store's answer is replaced by the test (billing answers unpaid here).
        HomeKit.premium(main)
        controller.pause().resume()
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.avatar_icon_premium)?.visibility == View.VISIBLE })
        menu = settingsMenu(main)
        assertTrue(menu.findItem(R.id.menu_about_premium) != null && menu.findItem(R.id.menu_subscribe) == null)

        // The remote flag on: at the next launch, home opens the paywall as it starts.
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_show_paywall_at_launch" to true))
        assertTrue(AppHost.waitFor { flag.isComplete })
        val relaunched = HomeKit.next(AppHost.launch().get())!!.get() as MainActivity
        assertTrue(AppHost.waitFor { HomeKit.home(relaunched) != null })
        assertTrue(startedPaywall(relaunched))
    }
}
