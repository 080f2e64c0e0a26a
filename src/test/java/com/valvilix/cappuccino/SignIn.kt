package com.valvilix.cappuccino

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.hbb20.CountryCodePicker
import com.valvilix.cappuccino.main.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendClient
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Signs a new user in through the app's own screens from the start: launcher → intro "Sign in" → phone (country picker
 * and number) → the code the backend replacement prints → name → avatar "skip" → MainActivity. Also makes other members
 * straight through the replacement's HTTP API ([member]). Tests that launch the app run with
 * `@GraphicsMode(GraphicsMode.Mode.NATIVE)` (the intro's spans need real typefaces).
 */
object SignIn {
    private val codes = ConcurrentHashMap<String, String>()
    private val phones = AtomicInteger((System.nanoTime() % 10_000).toInt())
    private val codeLine = Regex("""verification code for (\S+): (\d{6})""")

    init {
        // The replacement prints each code on System.out; keep the last one per phone number, and still print it.
        val out = System.out
        System.setOut(PrintStream(object : OutputStream() {
            private val line = StringBuilder()
            override fun write(b: Int) {
                out.write(b)
                synchronized(line) {
                    if (b == '\n'.code) {
                        codeLine.find(line)?.let { codes[digits(it.groupValues[1])] = it.groupValues[2] }
                        line.setLength(0)
                    } else line.append(b.toChar())
                }
            }
            override fun flush() = out.flush()
        }, true))
    }

    private fun digits(phone: String) = phone.filter(Char::isDigit)

    /** A French mobile number no other call of this process has used. */
    fun newPhone(): String = "+3361%07d".format(phones.incrementAndGet() % 10_000_000)

    /** The last code made for [phone], waiting for it; null when none came. */
    fun code(phone: String, seconds: Long = 10): String? {
        var code: String? = null
        AppHost.waitFor(seconds) { codes[digits(phone)]?.also { code = it } != null }
        return code
    }

    /** Forgets the codes of [phone], so that [code] waits for the next one. */
    fun forget(phone: String) { codes.remove(digits(phone)) }

    /** The screen (fragment view) on top of [activity]'s container. */
    fun screen(activity: Activity): View? =
        (activity as FragmentActivity).supportFragmentManager.fragments.lastOrNull { it.isVisible }?.view

    fun <T : View> view(activity: Activity, id: Int): T? = screen(activity)?.findViewById(id)

    fun click(activity: Activity, id: Int) {
        check(AppHost.waitFor { view<View>(activity, id)?.let { it.isShown && it.isEnabled } == true }) {
            "no enabled ${activity.resources.getResourceEntryName(id)} on ${AppHost.visibleTexts(activity.window.decorView)}"
        }
        view<View>(activity, id)!!.performClick()
        AppHost.idle()
    }

    /** Launches the app signed out and leaves it on the phone screen. */
    fun openPhoneScreen(): Activity {
        FirebaseAuth.getInstance().signOut()
        val activity = AppHost.launch().get()
        click(activity, R.id.signin_button)
        return activity
    }

    /** Picks the country of [phone] in the picker, types the rest and validates. */
    fun enterPhone(activity: Activity, phone: String) {
        check(AppHost.waitFor { view<CountryCodePicker>(activity, R.id.ccp) != null })
        forget(phone)
        view<CountryCodePicker>(activity, R.id.ccp)!!.setFullNumber(phone)
        click(activity, R.id.on_boarding_login_button)
    }

    /** Types [code] on the code screen and validates. */
    fun enterCode(activity: Activity, code: String) {
        check(AppHost.waitFor { view<EditText>(activity, R.id.text_input_code)?.isEnabled == true }) {
            "no code screen: ${AppHost.visibleTexts(activity.window.decorView)}"
        }
        view<EditText>(activity, R.id.text_input_code)!!.setText(code)
        click(activity, R.id.on_boarding_login_verification_button)
    }

    /** Types [name] on the name screen and validates. */
    fun enterName(activity: Activity, name: String) {
        check(AppHost.waitFor { view<EditText>(activity, R.id.text_input_username) != null }) {
            "no name screen: ${AppHost.visibleTexts(activity.window.decorView)}"
        }
        view<EditText>(activity, R.id.text_input_username)!!.setText(name)
        click(activity, R.id.username_login_button)
    }

    /** The last home screen [signIn] opened. */
    lateinit var home: ActivityController<MainActivity>

    /**
     * Signs in [phone] from the start; a new user names itself [name] and skips the avatar. Returns the home screen,
     * started and resumed.
     */
    fun signIn(name: String, phone: String = newPhone()): MainActivity {
        val activity = openPhoneScreen()
        enterPhone(activity, phone)
        enterCode(activity, checkNotNull(code(phone)) { "no code for $phone" })
        AppHost.waitFor { activity.isFinishing || view<View>(activity, R.id.text_input_username) != null }
        if (!activity.isFinishing) {
            enterName(activity, name)
            click(activity, R.id.skip_button)
        }
        return openedHome(activity)
    }

    /** Starts the MainActivity that [activity] asked for, as the system would. */
    fun openedHome(activity: Activity): MainActivity {
        check(AppHost.waitFor { activity.isFinishing }) { "still on ${AppHost.visibleTexts(activity.window.decorView)}" }
        val intent = shadowOf(activity).nextStartedActivity
        home = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The system then stops and destroys the finished activity (Robolectric leaves it resumed).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity)
        }
        AppHost.idle(500)
        return home.get()
    }

    /** Closes the one-time premium news that home opens over itself at the first start, once it shows. */
    fun closeNews(home: MainActivity): MainActivity {
        check(AppHost.waitFor { view<View>(home, R.id.paywall_close_button) != null }) { "no news: ${AppHost.visibleTexts(home.window.decorView)}" }
        click(home, R.id.paywall_close_button)
        return home
    }

    /** Opens home's settings menu (the avatar icon) and picks [item] in it. */
    fun settings(home: MainActivity, item: Int) {
        click(home, R.id.avatar_icon)
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        check(menu.menu.findItem(item)?.isVisible == true) { "no ${home.resources.getResourceEntryName(item)} in the menu" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        AppHost.idle()
    }

    /** The bearer token of the user signed in on the app. */
    fun token(): String = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token!!

    /** Makes another member through the replacement's HTTP API (phone sign-in, then a name); returns its bearer token. */
    fun member(name: String, phone: String = newPhone()): String {
        forget(phone)
        val session = BackendClient.post("auth/phone/send", mapOf("phone" to phone)).json()["sessionInfo"].asString
        val reply = BackendClient.post("auth/phone/verify", mapOf("sessionInfo" to session, "code" to code(phone)))
        val token = reply.json()["idToken"].asString
        check(BackendClient.post("user", mapOf("userName" to name), token).ok)
        return token
    }
}
