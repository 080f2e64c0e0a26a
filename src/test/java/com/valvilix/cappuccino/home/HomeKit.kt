package com.valvilix.cappuccino.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.main.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendClient
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Store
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
    val store: Store get() = AppHost.store

    fun <T> db(block: Store.() -> T): T = synchronized(store) { store.block() }

    /** Signs a new user in from the start (SignIn), closes the one-time premium news and returns home's controller. */
    fun signIn(name: String, phone: String): ActivityController<MainActivity> {
        SignIn.closeNews(SignIn.signIn(name, phone))
        check(AppHost.waitFor { home(SignIn.home.get()) != null })
        return SignIn.home
    }

    fun home(main: FragmentActivity) = main.supportFragmentManager.findFragmentByTag("home") as? com.valvilix.cappuccino.home.ui.HomeFragment

    fun uid(phone: String) = db { users.values.first { it.phone == phone }.id }

    /** Starts the next activity [from] started (the system's part), or null when it started none of the app's. */
    fun next(from: Activity): ActivityController<out Activity>? {
        var intent: Intent?
        do intent = shadowOf(from).nextStartedActivity while (intent != null && intent.component == null)
        intent ?: return null
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { AppHost.idle(300) }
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

    fun token(user: Store.User) = db { tokens.entries.first { it.value == user.id }.key }

    /** [user]'s call to the backend, as their own app would make it. */
    fun call(user: Store.User, method: String, path: String, body: String? = null) =
        BackendClient.call(method, path, body?.toByteArray(), headers = mapOf("Authorization" to "Bearer ${token(user)}"))

    /** The dialog on screen (the app's AlertDialogs). */
    fun dialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The pull gesture of home's list. */
    fun pull(main: FragmentActivity) {
        val swipe = home(main)!!.requireView().findViewById<SwipeRefreshLayout>(com.valvilix.cappuccino.R.id.swipe_refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
