/*
 * Tests the home settings menu against the backend store: renaming, the unlock time picker,
 * account deletion, the legal web pages and licences, and the contact e-mail. Each test signs in a
 * new user through home() and then checks both the screen and the user record that user() reads
 * from the shared store under its lock. The unlock time test reaches into the picker dialog
 * through reflection and, by removing the user's session tokens, makes a save fail. Started
 * activities are read from Robolectric shadows, and reading them consumes them, so each check
 * takes them in the order they were started.
 */
package com.valvilix.cappuccino.main

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.auth.FirebaseAuth
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.home.ui.HomeFragment
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.name.ui.UserNameFragment
import com.valvilix.cappuccino.onboarding.OnBoardingActivity
import com.valvilix.cappuccino.utils.deviceName
import com.valvilix.cappuccino.webview.WebViewFragment
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings menu of home (rename, unlock time, delete account, legal pages and licences, contact us). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    private fun texts(a: Activity) = AppHost.visibleTexts(a.window.decorView)
    private fun top(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.container)
    /**
     * Returns null when no user has this phone, which the deletion test relies on.
     */
    private fun user(phone: String) = synchronized(AppHost.store) { AppHost.store.users.values.firstOrNull { it.phone == phone } }

    private fun home(name: String, phone: String = SignIn.newPhone()) = SignIn.closeNews(SignIn.signIn(name, phone))

    @Test
    fun `rename from the settings menu saves the name and shows it on home, a blank name shows the error`() {
        val phone = SignIn.newPhone()
        val home = home("Ann", phone)
        // The blank name comes first; on error the fragment is closed and the stored name must
        // still be "Ann" before the valid names are tried.
        for (name in listOf("   ", "Annie", "Anne-Sophie")) {
            SignIn.settings(home, R.id.update_username)
            assertTrue(AppHost.waitFor { top(home) is UserNameFragment })
            SignIn.enterName(home, name)
            if (name.isBlank()) {
                assertTrue(AppHost.waitFor(5) { texts(home).contains(home.getString(R.string.user_name_error_create_default, "invalid-name")) })
                SignIn.click(home, R.id.username_close_button)
                assertTrue(AppHost.waitFor { top(home) is HomeFragment })
                assertEquals("Ann", user(phone)!!.name)
                continue
            }
            // Home shows the name after a space, so "Annie" matches a text ending in " Annie".
            assertTrue(AppHost.waitFor { top(home) is HomeFragment && texts(home).any { it.endsWith(" $name") } })
            assertEquals(name, user(phone)!!.name)
        }
    }

    /**
     * Opens the picker, sets hour and minute, confirms, and returns the time the picker showed
     * before the change, so each call also checks the value saved by the previous call.
     */
    private fun pickUnlockTime(home: MainActivity, hour: Int, minute: Int): Timepoint {
        SignIn.settings(home, R.id.change_unlock_time)
        val dialog = home.supportFragmentManager.findFragmentByTag("unlock_time_dialog") as TimePickerDialog
        // Reads a private field of the dialog by reflection; the two fields used are the radial
        // picker and the OK button.
        fun <T> field(name: String) = TimePickerDialog::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dialog) as T
        val picker = field<RadialPickerLayout>("mTimePicker")
        val shown = picker.time
        picker.setTime(Timepoint(hour, minute))
        field<Button>("mOkButton").performClick()
        AppHost.idle()
        return shown
    }

    @Test
    fun `the unlock time picker saves the time, a failed save restores the old one`() {
        val phone = SignIn.newPhone()
        val home = home("Tom", phone)
        // The first picker shows 8:00 before any change.
        assertEquals(Timepoint(8, 0), pickUnlockTime(home, 7, 15))
        // The backend keeps minutes since midnight: 7 * 60 + 15 = 435.
        assertTrue(AppHost.waitFor { user(phone)!!.unlockTime == 7 * 60 + 15 })
        assertEquals(Timepoint(7, 15), pickUnlockTime(home, 21, 45))
        assertTrue(AppHost.waitFor { user(phone)!!.unlockTime == 21 * 60 + 45 })

        // The session is refused (as after a sign-out elsewhere): the change fails and the old value comes back.
        val tokens = synchronized(AppHost.store) { AppHost.store.tokens.filterValues { it == user(phone)!!.id }.also { AppHost.store.tokens.keys.removeAll(it.keys) } }
        pickUnlockTime(home, 6, 30)
        // After the refused save the view model returns to 21:45, i.e. 21 * 60 + 45 = 1305, not
        // 6:30.
        assertTrue(AppHost.waitFor { home.viewModel.unlockTime.value == 21 * 60 + 45 })
        synchronized(AppHost.store) { AppHost.store.tokens.putAll(tokens) }
        // With the tokens back, the picker still shows 21:45, and the stored value stays 1305.
        assertEquals(Timepoint(21, 45), pickUnlockTime(home, 21, 45))
        assertEquals(21 * 60 + 45, user(phone)!!.unlockTime)
    }

    @Test
    fun `delete account asks first, then deletes it, clears local data and goes back to the intro`() {
        val phone = SignIn.newPhone()
        val home = home("Dan", phone)
        SignIn.settings(home, R.id.delete_account)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertTrue(user(phone) != null)
        // Drains every started activity and checks none is the intro, since cancelling must
        // neither delete nor leave home.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.none { it.component?.className == OnBoardingActivity::class.java.name })

        SignIn.settings(home, R.id.delete_account)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitFor { user(phone) == null })
        // Deletion finishes asynchronously, so the test waits for a started activity before taking
        // it.
        assertTrue(AppHost.waitFor { shadowOf(home).peekNextStartedActivity() != null })
        val next = shadowOf(home).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        assertEquals(home.getString(R.string.account_deleted), ShadowToast.getTextOfLatestToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Runs the intro from the intent home started, as the system would, to show it reaches the
        // sign-in screen.
        val intro = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        assertTrue(AppHost.waitFor { texts(intro).contains("Sign in") })
    }

    @Test
    fun `privacy and terms open in the web view and close, the licences screen opens`() {
        val home = home("Lea")
        // Pairs each menu item with the string holding the URL its web view must load.
        for ((item, link) in listOf(R.id.home_menu_privacy_policy to R.string.home_menu_privacy_policy_link,
                R.id.home_menu_terms_of_use to R.string.home_menu_terms_of_use_link)) {
            SignIn.settings(home, item)
            assertTrue(AppHost.waitFor { top(home) is WebViewFragment })
            assertEquals(home.getString(link), shadowOf(home.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            SignIn.click(home, R.id.web_view_close_button)
            assertTrue(AppHost.waitFor { top(home) is HomeFragment })
        }
        SignIn.settings(home, R.id.oss_licences)
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun `contact us writes an e-mail with the version and device, without a mail app it says so`() {
        val home = home("Max")
        // Registers an activity that handles mailto SENDTO intents so the contact intent resolves.
        shadowOf(home.packageManager).addActivityIfNotPresent(ComponentName("mail.app", "mail.app.Compose"))
        shadowOf(home.packageManager).addIntentFilterForActivity(ComponentName("mail.app", "mail.app.Compose"),
            IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) })
        SignIn.settings(home, R.id.report_a_bug)
        val mail = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf(home.getString(R.string.contact_us)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        // The body carries the app version and the device name.
        assertTrue(body, body.contains("App version: 1.7.5.120") && body.contains("Device: $deviceName"))

        shadowOf(home.packageManager).removeActivity(ComponentName("mail.app", "mail.app.Compose"))
        // With activity checks on, starting an intent no activity resolves throws
        // ActivityNotFoundException, and the test expects the no-client toast instead of a crash.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)
        SignIn.settings(home, R.id.report_a_bug)
        assertEquals(home.getString(R.string.contact_no_client), ShadowToast.getTextOfLatestToast())
    }
}
