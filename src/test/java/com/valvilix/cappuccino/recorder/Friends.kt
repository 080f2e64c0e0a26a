package com.valvilix.cappuccino.recorder

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.main.ui.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendClient
import stubs.backend.Store
import java.time.Duration
import java.time.Instant

/**
 * What the signed-in user's friends have done on the backend replacement: Bea and the signed-in user share the group
 * "Cousins" (written into the replacement's state, as Bea's own app and earlier days would have left it). The signed-in
 * user unlocks at midnight, so that yesterday's beans are today's whatever the hour.
 */
class Friends {
    private val store = AppHost.store
    val me: Store.User = sync { store.user(FirebaseAuth.getInstance().currentUser!!.uid).apply { unlockTime = 0 } }
    val bea: Store.User = sync { store.userForPhone(SignIn.newPhone()).apply { name = "Bea" } }
    val beaToken: String = sync { store.randomToken(24).also { store.tokens[it] = bea.id } }
    val group: Store.Group = sync {
        Store.Group(store.id("g"), "Cousins", "family", Instant.now().minus(Duration.ofDays(3)), null).also { g ->
            g.members[me.id] = Store.Member(store.id("m"), me.id, "owner", g.createdAt)
            g.members[bea.id] = Store.Member(store.id("m"), bea.id, "member", g.createdAt)
            store.groups[g.id] = g
        }
    }

    fun <T> sync(block: () -> T): T = synchronized(store, block)

    /** Bea asks the group a question today. */
    fun beaPrompt(text: String): Store.Prompt = sync {
        Store.Prompt(store.id("p"), group.id, bea.id, text, Instant.now(), store.palette[0]).also { store.prompts += it }
    }

    fun groupPrompts(): List<Store.Prompt> = sync { store.prompts.filter { it.groupId == group.id } }

    fun beansOfMe(): List<Store.Bean> = sync { store.beans.values.filter { it.authorId == me.id } }

    /** Bea's timeline of the group, as her app reads it. */
    fun beaTimeline(): JsonObject = BackendClient.call("GET", "v2/barista-timeline/group/${group.id}/beans",
        headers = mapOf("Authorization" to "Bearer $beaToken")).json()
}

/** Clicks a shown view of the screen and lets the app run. */
fun Activity.tap(id: Int, root: View = window.decorView) {
    val view = root.findViewById<View>(id)
    assertTrue("${resources.getResourceEntryName(id)} is not shown", view != null && view.isShown)
    view.performClick()
    AppHost.idle(200)
}

/** The activity this one started (as the system would start it), created and resumed. */
fun <T : Activity> Activity.opened(cls: Class<T>): Pair<Intent, ActivityController<T>> {
    val intent = shadowOf(this).nextStartedActivity?.takeIf { it.component?.className == cls.name }
        ?: error("${cls.simpleName} was not started")
    return intent to Robolectric.buildActivity(cls, intent).setup().also { AppHost.idle() }
}

/** Hands a finished activity's result back to the one that started it with [request]. */
fun Activity.resultTo(caller: Activity, request: Intent) {
    assertTrue("${javaClass.simpleName} has not finished", isFinishing)
    shadowOf(caller).receiveResult(request, shadowOf(this).resultCode, shadowOf(this).resultIntent)
    AppHost.idle()
}

/** Taps the view showing [text] under [root] (a group's title, a card, a list row). */
fun Activity.tapText(text: String, root: View = window.decorView) {
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is android.widget.TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var view = find(root) ?: error("\"$text\" is not shown: ${AppHost.visibleTexts(root)}")
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    view.performClick()
    AppHost.idle(300)
}

/** Pulls home down to refresh it, until it shows [text]. */
fun MainActivity.refreshHome(text: String) {
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh()
    check(AppHost.waitFor { AppHost.visibleTexts(window.decorView).contains(text) }) { "no $text on home: ${AppHost.visibleTexts(window.decorView)}" }
}

/** Signs a new user in from the start, closes the one-time premium news and opens the group [name] from home. */
fun signInToGroup(name: String, friends: (() -> Friends)? = null): Pair<MainActivity, Friends?> {
    val main = SignIn.closeNews(SignIn.signIn("Ada"))
    val made = friends?.invoke()
    main.refreshHome(name)
    main.tapText(name)
    check(AppHost.waitFor { main.findViewById<View>(R.id.floating_action_button)?.isShown == true })
    return main to made
}
