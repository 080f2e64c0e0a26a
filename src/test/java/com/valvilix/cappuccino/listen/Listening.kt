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
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.grouppage.GroupSeed
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.user.data.PurchasesDataSource
import org.json.JSONObject
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.Date
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.presentation.UserViewState
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerActivity
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection
import com.valvilix.cappuccino.timeline.ui.BeanAdapter
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.ui.PlayerAdapter
import stubs.backend.Store
import java.time.Instant

/**
 * Set-up of the listening jobs: a group of the signed-in user whose other members have sent beans, held by the backend
 * replacement as if they had been recorded on earlier days (beans are delivered the day after they are recorded), and
 * the few screen actions the tests repeat.
 */
object Listening {
    class Seeded(val groupId: String, val groupName: String, val me: Store.User, val others: List<Store.User>, val beans: List<Store.Bean>)

    private fun <T> tx(block: Store.() -> T): T = GroupSeed.store.let { synchronized(it) { it.block() } }
    private var groups = 0

    /** A new user signed in from the start, on home once the one-time premium news is closed. */
    fun start(name: String = "Me"): MainActivity {
        val main = SignIn.signIn(name)
        if (AppHost.waitFor(3) { SignIn.view<View>(main, R.id.paywall_close_button)?.isShown == true }) SignIn.click(main, R.id.paywall_close_button)
        return main
    }

    /**
     * A group of the signed-in user with two members, Alice and Bob, who each sent a bean of [seconds] yesterday (Alice
     * first: today's cappuccino); [mine] adds one of the user's own.
     */
    fun groupWithBeans(mine: Boolean = false, seconds: Int = 2): Seeded {
        val (group, others) = GroupSeed.group("Listeners ${++groups}")
        val me = GroupSeed.me()
        val beans = listOf(GroupSeed.bean(group, others[0], "Alice's bean", millis = seconds * 1000),
            GroupSeed.bean(group, others[1], "Bob's bean", millis = seconds * 1000)) +
            listOfNotNull(if (mine) GroupSeed.bean(group, me, "My bean", millis = seconds * 1000) else null)
        return Seeded(group.id, group.name, me, others, beans.map { bean(it.id)!! })
    }

    fun reactions(beanId: String): List<Store.Reaction> = tx { reactions.filter { it.beanId == beanId } }

    fun bean(beanId: String): Store.Bean? = tx { beans[beanId] }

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
    fun openGroup(activity: Activity, name: String) {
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

    /** The app's connection to its playback service, once connected. */
    fun playerConnection(): BeanTimelineServiceConnection {
        val field = BeanTimelineServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }
        check(AppHost.waitFor { (field.get(null) as BeanTimelineServiceConnection?)?.isConnected?.value == true }) { "player service not connected" }
        return field.get(null) as BeanTimelineServiceConnection
    }

    fun groupPage(activity: Activity): GroupPageFragment = (activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<GroupPageFragment>().single()

    /**
     * Test code only: the billing store answers with an active subscription, as a paid user's store would; the group
     * page reads it on its next refresh (when it comes back to the front).
     */
    fun premium(activity: Activity) {
        val page = groupPage(activity)
        val info = CustomerInfo(EntitlementInfos(emptyMap()), mapOf("premium" to Date(System.currentTimeMillis() + 86_400_000)),
            mapOf("premium" to Date()), Date(), 3, Date(), "paid", null, null, JSONObject("{\"subscriber\":{}}"))
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(page.viewModel, "premiumDataSource"), "purchasesDataSource",
            Proxy.newProxyInstance(PurchasesDataSource::class.java.classLoader, arrayOf(PurchasesDataSource::class.java)) { _, m, args ->
                if (m.name == "getCustomerInfo") (args[1] as ReceiveCustomerInfoCallback).onReceived(info)
                null
            })
        SignIn.home.pause().resume()
        check(AppHost.waitFor { page.viewModel.userState.value == UserViewState.Premium }) { "not premium" }
        AppHost.idle(1500) // the page's refresh also reloads its timeline into the player service: let it land

    }

    /** The group page's menu → history (premium), followed as the system starts the activity. */
    fun openHistory(activity: Activity): FragmentActivity {
        shadowOf(activity).clickMenuItem(R.id.group_archive)
        AppHost.idle(200)
        return follow(SignIn.home, started(activity, GroupHistoryActivity::class.java))
    }

    /** The history's card of [beanId], scrolled into view once the day's list holds it. */
    fun historyCard(history: Activity, beanId: String): View {
        val list = history.findViewById<RecyclerView>(R.id.history_bean_list)
        val index = { (list.adapter as BeanAdapter).dataSet.indexOfFirst { it.id == beanId } }
        check(AppHost.waitFor { index() >= 0 }) { "no card $beanId in ${(list.adapter as BeanAdapter).dataSet.map { it.id }}" }
        check(AppHost.waitFor {
            list.scrollToPosition(index())
            AppHost.idle(100)
            index() >= 0 && list.findViewHolderForAdapterPosition(index()) != null
        }) { "card $beanId not laid out" }
        return list.findViewHolderForAdapterPosition(index())!!.itemView
    }

    /** A history card tapped: the story player starts, as the system follows the activity's start. */
    fun openStory(history: Activity, beanId: String): FragmentActivity {
        historyCard(history, beanId).findViewById<View>(R.id.history_bean_card_container).performClick()
        return follow(opened.getValue(history), started(history, StoryPlayerActivity::class.java))
    }

    private val opened = LinkedHashMap<Activity, ActivityController<*>>()
    private val below = HashMap<Activity, ActivityController<*>>()

    /** What the system does when [from] starts [intent]: [from] pauses, the new activity comes to the front, [from] stops. */
    private fun follow(from: ActivityController<*>, intent: android.content.Intent): FragmentActivity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        from.pause()
        val to = Robolectric.buildActivity(cls, intent).setup()
        from.stop()
        opened[to.get()] = to
        below[to.get()] = from
        AppHost.idle(300)
        return to.get()
    }

    /** Back from [activity] (opened by [follow]): it pauses, the screen below comes back to the front, it is destroyed. */
    fun back(activity: Activity) {
        activity.finish()
        opened.getValue(activity).pause()
        below.remove(activity)!!.restart().resume()
        opened.remove(activity)!!.stop().destroy()
        AppHost.idle(300)
    }

    /** The next start of [cls] that [activity] asked for (other starts, such as the system's permission request, pass by). */
    fun started(activity: Activity, cls: Class<*>): android.content.Intent {
        var intent: android.content.Intent? = null
        check(AppHost.waitFor {
            intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }) { "${cls.simpleName} did not start" }
        return intent!!
    }
}
