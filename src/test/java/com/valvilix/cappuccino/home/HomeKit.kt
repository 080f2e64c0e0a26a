package com.valvilix.cappuccino.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.main.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Backend
import stubs.backend.Store
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Instant
import java.util.Date
import java.lang.reflect.Proxy
import org.json.JSONObject
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.valvilix.cappuccino.home.presentation.HomeViewModelFactory
import com.valvilix.cappuccino.user.data.PurchasesDataSource

/** What the home, group, invite and contacts tests share: the signed-in start, the screens' texts, other members' state. */
object HomeKit {
    val store: Store by lazy {
        val backend = AppHost::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(AppHost)
        Backend::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend) as Store
    }

    fun <T> db(block: Store.() -> T): T = synchronized(store) { store.block() }

    /** Signs a new user in through the app's screens (+91 [digits]) and returns MainActivity at home. */
    fun signIn(digits: String, name: String): ActivityController<MainActivity> {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); console.write(b) }
        }, true))
        try {
            val intro = AppHost.launch().get()
            intro.findViewById<View>(R.id.signin_button).performClick()
            AppHost.idle(300)
            intro.findViewById<EditText>(R.id.text_input_phone).setText(digits)
            intro.findViewById<View>(R.id.on_boarding_login_button).performClick()
            val code = Regex("verification code for \\+91$digits: (\\d{6})")
            check(AppHost.waitFor { code.containsMatchIn(out.toString()) })
            AppHost.idle(300)
            intro.findViewById<EditText>(R.id.text_input_code).setText(code.find(out.toString())!!.groupValues[1])
            intro.findViewById<View>(R.id.on_boarding_login_verification_button).performClick()
            check(AppHost.waitFor { intro.findViewById<View>(R.id.username_login_button) != null })
            intro.findViewById<EditText>(R.id.text_input_username).setText(name)
            intro.findViewById<View>(R.id.username_login_button).performClick()
            check(AppHost.waitFor { intro.findViewById<View>(R.id.skip_button) != null })
            intro.findViewById<View>(R.id.skip_button).performClick()
            AppHost.idle(300)
            @Suppress("UNCHECKED_CAST")
            val controller = next(intro) as ActivityController<MainActivity>
            val main = controller.get()
            check(AppHost.waitFor { main.supportFragmentManager.fragments.isNotEmpty() })
            if (main.supportFragmentManager.findFragmentByTag("explain_paywall") != null) main.onBackPressed()
            check(AppHost.waitFor { home(main) != null })
            return controller
        } finally {
            System.setOut(console)
        }
    }

    fun home(main: FragmentActivity) = main.supportFragmentManager.findFragmentByTag("home") as? com.valvilix.cappuccino.home.ui.HomeFragment

    fun uid(digits: String) = db { users.values.first { it.phone == "+91$digits" }.id }

    /** Starts the next activity [from] started (the system's part), or null when it started none of the app's. */
    fun next(from: Activity): ActivityController<out Activity>? {
        var intent: Intent?
        do intent = shadowOf(from).nextStartedActivity while (intent != null && intent.component == null)
        intent ?: return null
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { AppHost.idle(300) }
    }

    /** Hands the finished [child]'s result back to [parent], as the system does. */
    fun returnResult(parent: Activity, child: Activity) {
        val result = shadowOf(child)
        shadowOf(parent).receiveResult(child.intent, result.resultCode, result.resultIntent)
        AppHost.idle(300)
    }

    fun texts(activity: Activity) = AppHost.visibleTexts(activity.window.decorView)

    /** Another member, as other people's sign-in would have made them. */
    fun member(name: String, phone: String): Store.User = db {
        userForPhone(phone).also { it.name = name; issueToken(it) }
    }

    /** A group that other members made and [members] belong to. */
    fun group(name: String, owner: Store.User, vararg members: String): Store.Group = db {
        Store.Group(id("g"), name, "friends", Instant.now(), null).also { g ->
            g.members[owner.id] = Store.Member(id("m"), owner.id, "owner", g.createdAt)
            members.forEach { g.members[it] = Store.Member(id("m"), it, "member", g.createdAt) }
            groups[g.id] = g
        }
    }

    /** Test code only: the premium source's store answers with an active subscription, as a paid user's store would. */
    fun premium(main: FragmentActivity) {
        val factory = home(main)!!.viewModeFactory
        val premium = HomeViewModelFactory::class.java.getDeclaredField("premiumDataSource").apply { isAccessible = true }.get(factory)
        val info = CustomerInfo(EntitlementInfos(emptyMap()), mapOf("premium" to Date(System.currentTimeMillis() + 86_400_000)),
            mapOf("premium" to Date()), Date(), 3, Date(), "paid", null, null, JSONObject("{\"subscriber\":{}}"))
        val store = Proxy.newProxyInstance(PurchasesDataSource::class.java.classLoader, arrayOf(PurchasesDataSource::class.java)) { _, m, args ->
            if (m.name == "getCustomerInfo") (args[1] as ReceiveCustomerInfoCallback).onReceived(info)
            if (m.name == "toString") "paid store" else null
        }
        premium.javaClass.getDeclaredField("purchasesDataSource").apply { isAccessible = true }.set(premium, store)
    }
}
