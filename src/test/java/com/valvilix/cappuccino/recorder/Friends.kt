package com.valvilix.cappuccino.recorder

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.valvilix.cappuccino.AppHost
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendClient
import stubs.backend.Store
import java.time.Duration
import java.time.Instant

/**
 * What the signed-in user's friends have done on the backend replacement: Bea and the signed-in user share the group
 * "Cousins" (written into the replacement's state, as Bea's own app and earlier days would have left it).
 */
class Friends {
    private val store = AppHost.store
    val me: Store.User = sync { store.users.values.single { it.name != null } }
    val bea: Store.User = sync { store.userForPhone("+33612000002").apply { name = "Bea" } }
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

    /** A bean Bea recorded yesterday (delivered today: the signed-in user unlocks at midnight). */
    fun beaBeanOfYesterday(text: String): Store.Bean = sync {
        me.unlockTime = 0
        val meta = JsonObject().apply { addProperty("messageText", text); addProperty("backgroundType", "gradient") }
        Store.Bean(store.id("b"), group.id, bea.id, Instant.now().minus(Duration.ofDays(1)), Microphone.take,
            store.mp4Duration(Microphone.take), null, meta, false).also { store.beans[it.id] = it }
    }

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
    val intent = shadowOf(this).nextStartedActivity ?: error("nothing was started")
    assertTrue("started ${intent.component?.className}, not ${cls.name}", intent.component?.className == cls.name)
    return intent to Robolectric.buildActivity(cls, intent).setup().also { AppHost.idle() }
}

/** Hands a finished activity's result back to the one that started it with [request]. */
fun Activity.resultTo(caller: Activity, request: Intent) {
    assertTrue("${javaClass.simpleName} has not finished", isFinishing)
    shadowOf(caller).receiveResult(request, shadowOf(this).resultCode, shadowOf(this).resultIntent)
    AppHost.idle()
}
