package com.valvilix.cappuccino.listen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerActivity
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModel
import com.valvilix.cappuccino.timeline.ui.BeanAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.ui.PlayerAdapter
import stubs.backend.Store
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.LocalDate

/**
 * Set-up of the listening jobs: a group of the signed-in user whose other members have sent beans, held by the backend
 * replacement as if they had been recorded on earlier days (beans are delivered the day after they are recorded), and
 * the few screen actions the tests repeat.
 */
object Listening {
    class Seeded(val groupId: String, val groupName: String, val me: Store.User, val others: List<Store.User>, val beans: List<Store.Bean>)

    private fun <T> tx(block: Store.() -> T): T = AppHost.store.let { synchronized(it) { it.block() } }

    /** The user who signed in last. */
    fun me(): Store.User = tx { users.values.last { it.name != null } }

    /**
     * A group with [me] and two members, Alice and Bob, who each recorded a bean yesterday (Alice first); [mine] adds
     * one of [me]'s, [older] one of Alice's [older] days ago. [me]'s unlock time is midnight, so yesterday's beans
     * are today's cappuccino whatever the hour.
     */
    fun groupWithBeans(me: Store.User, mine: Boolean = false, older: Long = 0, seconds: Int = 2): Seeded = tx {
        me.unlockTime = 0
        val others = listOf("Alice", "Bob").map { name ->
            Store.User(id("u"), "+3361" + digits(7)).also { it.name = name; users[it.id] = it }
        }
        val group = Store.Group(id("g"), "Listeners ${digits(3)}", null, Instant.now().minusSeconds(30 * 86400L), null)
        (listOf(me) + others).forEach { group.members[it.id] = Store.Member(id("m"), it.id, if (it == me) "owner" else "member", group.createdAt) }
        groups[group.id] = group
        fun bean(author: Store.User, daysAgo: Long, hour: Int, text: String) =
            Store.Bean(id("b"), group.id, author.id, LocalDate.now(zone).minusDays(daysAgo).atTime(hour, 0).atZone(zone).toInstant(),
                wav(seconds * 1000), seconds.toDouble(), null, JsonObject().apply { addProperty("messageText", text) }, false).also { beans[it.id] = it }
        val list = listOf(bean(others[0], 1, 10, "Alice's bean"), bean(others[1], 1, 11, "Bob's bean")) +
            listOfNotNull(if (mine) bean(me, 1, 12, "My bean") else null, if (older > 0) bean(others[0], older, 10, "Alice's old bean") else null)
        Seeded(group.id, group.name, me, others, list)
    }

    fun reactions(beanId: String): List<Store.Reaction> = tx { reactions.filter { it.beanId == beanId } }

    fun bean(beanId: String): Store.Bean? = tx { beans[beanId] }

    /** Silent 16-bit mono PCM in a WAV file. */
    fun wav(millis: Int, rate: Int = 8000): ByteArray {
        val data = rate * millis / 1000 * 2
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray()); putInt(16)
            putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    /** The views under [root] that a person sees and that match [test], in layout order. */
    fun views(root: View, test: (View) -> Boolean): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (test(v)) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun textView(root: View, text: String): TextView? =
        views(root) { it is TextView && it.text.toString() == text }.firstOrNull() as TextView?

    /** Taps the view showing [text] (or its first clickable parent). */
    fun tap(root: View, text: String) {
        var v: View = textView(root, text) ?: error("No \"$text\" on screen: ${AppHost.visibleTexts(root)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        AppHost.idle(200)
    }

    /** The Compose nodes on screen (merged as a person perceives them). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(root: View): List<SemanticsNode> = try {
        // Compose lays out again when the window draws, which Robolectric's legacy graphics never does: as the test rule does.
        views(root) { it is RootForTest }.map { it as RootForTest }.flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }
    } catch (e: IllegalArgumentException) {
        AppHost.idle(50) // a frame was being observed on another thread: read again after it
        nodes(root)
    }

    fun texts(node: SemanticsNode): List<String> =
        if (SemanticsProperties.Text in node.config) node.config[SemanticsProperties.Text].map { it.text } else emptyList()

    /** The texts of the Compose nodes on screen. */
    fun composeTexts(root: View): List<String> = nodes(root).flatMap(::texts)

    fun composeNode(root: View, text: String): SemanticsNode? = nodes(root).firstOrNull { text in texts(it) }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(200)
    }

    /** The clickable nodes on the same row as [node], left to right. */
    fun rowActions(root: View, node: SemanticsNode): List<SemanticsNode> {
        val row = node.boundsInRoot
        return nodes(root).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.center.y in row.top..row.bottom }
            .sortedBy { it.boundsInRoot.left }
    }

    /** Types [text] into the first text field on screen. */
    fun type(root: View, text: String) {
        nodes(root).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppHost.idle(200)
    }

    /** From home: pulled to refresh (home reloads its groups), then the group is opened. */
    fun openGroup(activity: Activity, controller: ActivityController<*>, name: String) {
        // The premium explanation shows once, over home: closed as a person would.
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PaywallExplainFragment>().forEach {
            it.requireView().findViewById<View>(R.id.paywall_close_button).performClick()
            AppHost.idle(300)
        }
        // Pulled down to refresh, as a person would.
        val pull = views(activity.window.decorView) { it is SwipeRefreshLayout }.single()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        check(AppHost.waitFor { textView(activity.window.decorView, name) != null }) { "home shows no $name: ${AppHost.visibleTexts(activity.window.decorView)}" }
        tap(activity.window.decorView, name)
    }

    /** On the group page: the pager's "that's all for now" card, tapped once the day's cards have loaded. */
    fun openNextCappuccino(activity: Activity) {
        val list = activity.findViewById<RecyclerView>(R.id.bean_list)
        val index = { (list.adapter as? PlayerAdapter)?.cards?.indexOfFirst { it is PlayerCard.NextCappuccino } ?: -1 }
        check(AppHost.waitFor { index() >= 0 }) { "no next-cappuccino card: ${(list.adapter as? PlayerAdapter)?.cards}" }
        list.scrollToPosition(index())
        AppHost.idle(300)
        list.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
        AppHost.idle(300)
    }

    /** Another member's reaction to a bean, as the replacement holds it. */
    fun react(from: Store.User, bean: Store.Bean, text: String) = tx {
        reactions += Store.Reaction(id("r"), bean.groupId, from.id, bean.authorId, null, text, bean.id, null, Instant.now(), bean.createdAt)
    }

    /** The app's connection to its playback service, once connected; the system's session routing is wired to it. */
    fun playerConnection(): BeanTimelineServiceConnection {
        val field = BeanTimelineServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }
        check(AppHost.waitFor { (field.get(null) as BeanTimelineServiceConnection?)?.isConnected?.value == true }) { "player service not connected" }
        AppHost.wireMediaSession()
        return field.get(null) as BeanTimelineServiceConnection
    }

    fun groupPage(activity: Activity): GroupPageFragment = (activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<GroupPageFragment>().single()

    /**
     * Test-side only: the billing SDK's answer read as an active subscription (the app's premium data source holds it in
     * memory); the group page reads it on its next refresh (when it comes back to the front).
     */
    fun premium(activity: Activity, controller: ActivityController<*>) {
        val page = groupPage(activity)
        val source = PlayerViewModel::class.java.getDeclaredField("premiumDataSource").apply { isAccessible = true }.get(page.viewModel)
        source.javaClass.getDeclaredField("hasSubscribed").apply { isAccessible = true }.setBoolean(source, true)
        controller.pause().resume()
        check(AppHost.waitFor(15) { page.viewModel.userState.value == UserViewState.Premium }) { "not premium" }
    }

    /** The group page's menu → history (premium), followed as the system starts the activity. */
    fun openHistory(activity: Activity): Activity {
        shadowOf(activity).clickMenuItem(R.id.group_archive)
        AppHost.idle(200)
        val intent = shadowOf(activity).nextStartedActivity ?: error("history did not open")
        check(intent.component?.className == GroupHistoryActivity::class.java.name) { "started $intent" }
        return Robolectric.buildActivity(GroupHistoryActivity::class.java, intent).setup().get().also { AppHost.idle(300) }
    }

    /** The history's card of [beanId], scrolled into view once the day's list holds it. */
    fun historyCard(history: Activity, beanId: String): View {
        val list = history.findViewById<RecyclerView>(R.id.history_bean_list)
        val index = { (list.adapter as BeanAdapter).dataSet.indexOfFirst { it.id == beanId } }
        check(AppHost.waitFor { index() >= 0 }) { "no card $beanId in ${(list.adapter as BeanAdapter).dataSet.map { it.id }}" }
        list.scrollToPosition(index())
        AppHost.idle(300)
        return list.findViewHolderForAdapterPosition(index())!!.itemView
    }

    /** A history card tapped: the story player starts, as the system follows the activity's start. */
    fun openStory(history: Activity, beanId: String): FragmentActivity {
        historyCard(history, beanId).findViewById<View>(R.id.history_bean_card_container).performClick()
        check(AppHost.waitFor { shadowOf(history).peekNextStartedActivity() != null }) { "story player did not open" }
        val intent = shadowOf(history).nextStartedActivity
        return Robolectric.buildActivity(StoryPlayerActivity::class.java, intent).setup().get().also { AppHost.idle(300) }
    }
}
