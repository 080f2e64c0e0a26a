/*
 * Drives the phone login screens against the in-memory backend store, from entering a number to a
 * verification code to either home or the name screen. The private helpers read what the activity
 * shows, which fragment sits in R.id.container, and which code entries the store holds for a
 * number. The first test changes the shared sign-in configuration and must reset it in finally,
 * because later tests read the same object.
 */
package com.valvilix.cappuccino.login

import android.app.Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment
import com.valvilix.cappuccino.name.ui.UserNameFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Phone number → code, code → account, through the login screens on the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneSignInTest {

    private fun texts(a: Activity) = AppHost.visibleTexts(a.window.decorView)
    private fun top(a: Activity) = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)
    private fun shows(a: Activity, text: String) = AppHost.waitFor(5) { texts(a).contains(text) }
    /**
     * Locks the shared store while filtering its codes, so the read does not interleave with
     * writes made under the same lock; the result is the set of code keys whose entry belongs to
     * this phone.
     */
    private fun codeKeys(phone: String) = synchronized(AppHost.store) { AppHost.store.codes.filterValues { it.phone == phone }.keys }

    @Test
    fun `a valid number asks a code by the configured provider, an invalid one shows its error`() {
        // The configuration turns Firebase off for Belgian numbers.
        val signIn = AppHost.store.config["signIn"].asJsonObject
        // Mutates the live config object in place: with a "+32" prefix rule for "firebase",
        // numbers starting with +32 must be served by another provider.
        signIn.add("disablePrefixForProvider", JsonArray().apply {
            add(JsonObject().apply { addProperty("prefix", "+32"); addProperty("provider", "firebase") })
        })
        try {
            val activity = SignIn.openPhoneScreen()
            // Waits until conf.json exists in the app's files directory before the first number is
            // entered, so the configuration with the prefix rule is in place.
            assertTrue(AppHost.waitFor { File(activity.filesDir, "conf.json").exists() })

            // "+3212" is too short, so the error shows and the screen stays on number entry.
            SignIn.enterPhone(activity, "+3212")
            assertTrue(shows(activity, activity.getString(R.string.invalid_phone_number)))
            assertTrue(top(activity) is PhoneAuthenticationFragment)

            // Builds a Belgian number with six zero-padded digits from the clock, e.g. a nanoTime
            // ending in 042137 gives "+32470042137", so no earlier code in the shared store
            // matches it and the exact-set check below holds.
            val belgian = "+32470%06d".format(System.nanoTime() % 1_000_000)
            SignIn.enterPhone(activity, belgian)
            assertTrue(SignIn.code(belgian) != null)
            assertTrue(texts(activity).toString(), AppHost.waitFor { top(activity) is PhoneValidationFragment })
            assertTrue(shows(activity, activity.getString(R.string.login_verification_subtitle, belgian)))
            // The key prefix shows which provider issued the code: "pv:" plus the number when
            // Firebase is off for the prefix, while the French number below gets a key starting
            // with "fb:".
            assertEquals(setOf("pv:$belgian"), codeKeys(belgian))

            SignIn.click(activity, R.id.login_close_button)
            assertTrue(AppHost.waitFor { top(activity) is PhoneAuthenticationFragment })
            val french = SignIn.newPhone()
            SignIn.enterPhone(activity, french)
            assertTrue(SignIn.code(french) != null)
            assertTrue(AppHost.waitFor { top(activity) is PhoneValidationFragment })
            assertTrue(codeKeys(french).single().startsWith("fb:"))
        } finally {
            // An empty array removes the prefix rule, so other tests see Firebase enabled for
            // every number.
            signIn.add("disablePrefixForProvider", JsonArray())
        }
    }

    @Test
    fun `the right code opens home or the name screen, a short or wrong code shows its error, a new code can be asked`() {
        val member = SignIn.newPhone()
        SignIn.member("Bea", member)
        val activity = SignIn.openPhoneScreen()
        val phone = SignIn.newPhone()
        SignIn.enterPhone(activity, phone)
        val first = SignIn.code(phone)!!

        // Five of the six digits give the generic unknown error rather than a verification error.
        SignIn.enterCode(activity, first.take(5))
        assertTrue(texts(activity).toString(), shows(activity, activity.getString(R.string.login_error_unknown)))
        // Picks a six-digit code that surely differs from the real one: if the real code is
        // "000000" it sends "111111", otherwise "000000".
        SignIn.enterCode(activity, if (first == "000000") "111111" else "000000")
        assertTrue(texts(activity).toString(), AppHost.waitFor(5) { texts(activity).any { it.contains("ERROR_INVALID_VERIFICATION_CODE") } })

        // New code: back to the number, which asks again.
        SignIn.click(activity, R.id.on_boarding_login_verification_code)
        assertTrue(AppHost.waitFor { top(activity) is PhoneAuthenticationFragment })
        SignIn.enterPhone(activity, phone)
        // Asking again issues a second code, and only that one is entered, so reaching the name
        // screen shows the new code is accepted.
        val second = SignIn.code(phone)!!
        SignIn.enterCode(activity, second)
        assertTrue(AppHost.waitFor { top(activity) is UserNameFragment })

        // An existing member goes straight home.
        val again = SignIn.openPhoneScreen()
        SignIn.enterPhone(again, member)
        SignIn.enterCode(again, SignIn.code(member)!!)
        val home = SignIn.closeNews(SignIn.openedHome(again))
        assertTrue(AppHost.waitFor { texts(home).any { it.contains("Bea") } })
    }
}
