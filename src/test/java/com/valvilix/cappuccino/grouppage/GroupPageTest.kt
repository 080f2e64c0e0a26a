/*
 * Exercises the group page inside MainActivity against the store that GroupSeed fills. It covers
 * playback through the playback service's ExoPlayer, speed and seek, likes with rollback, locked
 * previews for premium users, reporting and deleting, the members sheet, leaving and renaming.
 * Each test signs in a new user, seeds a group and its beans, then refreshes home and opens the
 * group. It waits until the page's adapter holds the expected number of cards before going on.
 * Results are polled with AppHost.waitFor rather than asserted at once. Private views, listeners
 * and the player are read through ReflectionHelpers, and store reads go through db.
 */
package com.valvilix.cappuccino.grouppage

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.drawable.CrossfadeDrawable
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.slider.Slider
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.creategroup.ui.GroupActivity
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.HomeKit
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.timeline.domain.model.PlayerCard
import com.valvilix.cappuccino.timeline.presentation.LikeState
import com.valvilix.cappuccino.timeline.ui.PlayerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.backend.Store

/**
 * The group page from the start: a user signs in through the app's screens, is in a group whose other
 * members sent beans (stored in the backend replacement by [GroupSeed]), opens it from home and uses it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GroupPageTest {

    /**
     * Set by start; any helper used before it throws, since the field is lateinit.
     */
    private lateinit var main: MainActivity

    /**
     * Defaults to the main window, and takes another root for dialogs and sheets.
     */
    private fun texts(root: View = main.window.decorView) = AppHost.visibleTexts(root)

    /**
     * Depth-first search for the first shown TextView whose text equals the given text exactly.
     * isShown is false inside any hidden ancestor, so a hidden branch is cut off at its root.
     */
    private fun find(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun start(name: String) {
        main = SignIn.closeNews(SignIn.signIn(name))
    }

    /** Pulls home to refresh and opens the group [name]. */
    private fun openGroup(name: String, cardCount: Int) {
        // Calls the SwipeRefreshLayout's private listener directly, refreshing home without a pull
        // gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh()
        // check throws with the visible texts when the group never appears on home.
        check(AppHost.waitFor { find(main.window.decorView, name) != null }) { "no $name on home: ${texts()}" }
        find(main.window.decorView, name)!!.performClick()
        // cardCount includes the page's non-bean cards; for example, one bean gives 3 in the book
        // club test.
        check(AppHost.waitFor { page()?.adapter()?.cards?.size == cardCount }) { "cards ${page()?.adapter()?.cards}: ${texts()}" }
        // The count can match before the list is laid out, so the list gets a short extra idle.
        AppHost.idle(300)
    }

    /**
     * The most recently added page fragment, or null when no page is showing; the leave test
     * relies on that null.
     */
    private fun page() = main.supportFragmentManager.fragments.lastOrNull { it is GroupPageFragment } as GroupPageFragment?
    private fun GroupPageFragment.adapter() = view?.findViewById<RecyclerView>(R.id.bean_list)?.adapter as PlayerAdapter?
    private fun list() = main.findViewById<RecyclerView>(R.id.bean_list)
    /**
     * Returns -1 when the bean has no card; the report and delete test asserts this.
     */
    private fun cardIndex(bean: Store.Bean) = page()!!.adapter()!!.cards.indexOfFirst { it is PlayerCard.Card && it.data.beanId == bean.id }

    /** Swipes the list to [bean]'s card and returns its view. */
    private fun card(bean: Store.Bean): View {
        val index = cardIndex(bean)
        // Jumps without animation. After the idle, the view holder must exist or the !! throws.
        list().scrollToPosition(index)
        AppHost.idle(200)
        return list().findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Swipes the list to [bean]'s card as a person does: the page takes the card the list settles on as its current one. */
    private fun swipeTo(bean: Store.Bean): View {
        list().smoothScrollToPosition(cardIndex(bean))
        // Waits for the page's current index and for an idle list together, so no scroll is still
        // under way when the card is tapped.
        check(AppHost.waitFor { page()!!.viewModel.currentCardIndex.value == cardIndex(bean) && list().scrollState == RecyclerView.SCROLL_STATE_IDLE })
        return card(bean)
    }

    /**
     * Reads the service's private player field; playbackService must be set, which means playback
     * has begun.
     */
    private fun player() = ReflectionHelpers.getField<SimpleExoPlayer>(AppHost.playbackService!!, "player")

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * With null, the dialog is only confirmed. An empty string still sets the text, which the
     * rename test uses to submit an empty name.
     */
    private fun confirm(text: String? = null) {
        val dialog = dialog()
        text?.let { edit(dialog.window!!.decorView)!!.setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    /**
     * Depth-first search that returns the first EditText under root, or null if there is none.
     */
    private fun edit(root: View): EditText? =
        root as? EditText ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }

    private fun popupItem(id: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Runs the popup's private click listener with the chosen item, as a tap on it would.
        ReflectionHelpers.getField<PopupMenu.OnMenuItemClickListener>(popup, "mMenuItemClickListener").onMenuItemClick(popup.menu.findItem(id))
        AppHost.idle()
    }

    private fun menu(id: Int) {
        // Robolectric sends the options-menu item to the activity as if it had been chosen.
        shadowOf(main).clickMenuItem(id)
        AppHost.idle()
    }

    /**
     * Locks on the store object, so reads are serialized with any other code that locks on the
     * same store.
     */
    private fun <T> db(block: Store.() -> T): T = synchronized(GroupSeed.store) { GroupSeed.store.block() }

    @Test
    fun playsTheDaysBeansThroughTheService() {
        start("Carla")
        val (group, others) = GroupSeed.group("Brunch club")
        // The 4000 ms length comes back below as the slider's upper bound.
        val alice = GroupSeed.bean(group, others[0], "Morning from Alice", millis = 4000)
        val bob = GroupSeed.bean(group, others[1], "Bob here", millis = 1000, photo = javaClass.getResourceAsStream("/record/photo.jpg")!!.readBytes())
        val me = GroupSeed.me().id
        // The day's cards: the start of the cappuccino, the two beans (new), the next cappuccino.
        openGroup("Brunch club", 4)
        // The page's summary text must count both beans.
        assertTrue(texts().toString(), texts().any { it.endsWith("2 beans") })
        assertTrue(page()!!.adapter()!!.cards.filterIsInstance<PlayerCard.Card>().all { it.data.hasNewBadge })

        // Play: the service plays Alice's bean and reports it STARTED.
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_soc_play_button).performClick()
        // The store must record the status "started" for the current user while the player is
        // playing.
        assertTrue(AppHost.waitFor { alice.status[me] == "started" && player().isPlaying })
        assertTrue(AppHost.waitFor { "Morning from Alice" in texts() })

        // Speed 1×, 1.5×, 2× and back.
        val speed = main.findViewById<TextView>(R.id.player_speed_button)
        // Each tap moves the speed one step, 1× → 1.5× → 2× → 1×. The player's speed and the
        // button's label are both checked at every step.
        for ((label, value) in listOf("1.5x" to 1.5f, "2x" to 2f, "1x" to 1f)) {
            speed.performClick()
            assertTrue(label, AppHost.waitFor { player().playbackParameters.speed == value })
            assertEquals(label, speed.text.toString())
        }

        // Seek with the slider to about three quarters of the bean.
        val slider = main.findViewById<Slider>(R.id.player_seekbar)
        // The slider's range must equal the bean's 4000 ms length before the drag means anything.
        assertTrue(AppHost.waitFor { slider.valueTo == 4000f })
        val before = player().currentPosition
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            // Down, move and up arrive 20 ms apart at 20%, 48% and 76% of the width. 76% of 4000
            // ms is 3040 ms, and the assertion allows 2500–3900.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, slider.width * (0.2f + i * 0.28f), slider.height / 2f, 0))
        assertTrue("seek from $before", AppHost.waitFor { player().currentPosition in 2500..3900 })

        // Pause: a tap on the playing card; the position holds.
        card(alice).performClick()
        assertTrue(AppHost.waitFor { !player().isPlaying })
        val at = player().currentPosition
        AppHost.idle(500)
        // The position must not move during half a second of idling after the pause.
        assertEquals(at, player().currentPosition)
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.floating_action_button).isShown })

        // Play on: Alice's bean ends (LISTENED) and Bob's follows, then the next cappuccino.
        card(alice).performClick()
        assertTrue(AppHost.waitFor { alice.status[me] == "listened" })
        assertTrue(AppHost.waitFor { bob.status[me] != null && "Bob here" in texts() })
        // Bob's photo, loaded from the replacement (Coil cross-fades it in, ending on the bitmap).
        val photo = card(bob).findViewById<ImageView>(R.id.bean_card_background_image)
        // Coil's CrossfadeDrawable is unwrapped to its end drawable; a plain drawable is checked
        // as it is.
        assertTrue(AppHost.waitFor { photo.drawable.let { (it as? CrossfadeDrawable)?.end ?: it } is BitmapDrawable })
        // Bob's bean must reach "listened" without another tap.
        assertTrue(AppHost.waitFor { bob.status[me] == "listened" })
        assertTrue(AppHost.waitFor { "That's all for now" in texts() })

        // Back home and in again: the beans' "new" badges are gone.
        main.onBackPressed()
        AppHost.idle()
        openGroup("Brunch club", 4)
        // After the beans were listened to, no card may keep the new badge.
        assertTrue(page()!!.adapter()!!.cards.filterIsInstance<PlayerCard.Card>().none { it.data.hasNewBadge })
    }

    @Test
    fun likeTogglesTheHeartAndRollsBackOnFailure() {
        start("Dan")
        val (group, others) = GroupSeed.group("Book club")
        val alice = GroupSeed.bean(group, others[0], "Chapter one", millis = 20_000)
        // hearts maps a user id to a count. Bob's 2 is the starting total the page must show; the
        // write goes through db, so it holds the store lock.
        db { alice.hearts[others[1].id] = 2 }
        val me = GroupSeed.me().id
        openGroup("Book club", 3)
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_soc_play_button).performClick()
        val vm = page()!!.viewModel
        // The count comes from the replacement.
        assertTrue(AppHost.waitFor { player().isPlaying && vm.likeState.value == LikeState(false, 2) })
        AppHost.idle(1000) // the page's own loads (open and resume) are over
        val like = main.findViewById<View>(R.id.like_button)
        like.performClick()
        // The current user's own entry goes 1 after a like and 0 after an unlike.
        assertTrue("${vm.likeState.value}", AppHost.waitFor { alice.hearts[me] == 1 && vm.likeState.value == LikeState(true, 3) })
        like.performClick()
        assertTrue("${vm.likeState.value}", AppHost.waitFor { alice.hearts[me] == 0 && vm.likeState.value == LikeState(false, 2) })

        // The bean is gone on the replacement: the like fails and rolls back.
        db { beans.remove(alice.id) }
        val seen = mutableListOf<LikeState>()
        // observeForever also delivers the current value at once, so the list starts with (false,
        // 2). Next come the state shown at the tap, (true, 3), and the rollback, (false, 2).
        vm.likeState.observeForever { seen += it }
        like.performClick()
        assertTrue(AppHost.waitFor { seen.size >= 3 })
        assertEquals(listOf(LikeState(false, 2), LikeState(true, 3), LikeState(false, 2)), seen.take(3))
    }

    @Test
    fun tomorrowsPreviewIsForPremiumUsers() {
        start("Eve")
        val (group, others) = GroupSeed.group("Night owls")
        GroupSeed.bean(group, others[0], "Yesterday's news")
        val preview = GroupSeed.bean(group, others[1], "Fresh from today", daysAgo = 0)
        val second = GroupSeed.bean(group, others[0], "Later today", daysAgo = 0)
        val me = GroupSeed.me().id
        // Today's cappuccino, then the next one with tomorrow's previews, locked.
        openGroup("Night owls", 5)
        // The card at index 3 must be a locked one.
        assertTrue(page()!!.adapter()!!.cards[3].let { it is PlayerCard.Card && it.needToDisplayLock })
        assertTrue(find(card(preview), main.getString(R.string.unlock_bean_or_wait)) != null)

        // A free user gets the paywall.
        card(preview).performClick()
        // Tapping a locked preview as a free user must start the paywall activity.
        assertEquals(PaywallActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        // A paid user (the store's answer set by the test) back from the paywall unlocks it, and it plays.
        HomeKit.premium(main)
        // Pausing and resuming the home controller mirrors coming back from the paywall.
        SignIn.home.pause().resume()
        AppHost.idle(500)
        // swipeTo makes the preview the page's current card before the tap; confirm then answers
        // the dialog the tap opens.
        swipeTo(preview).performClick()
        confirm()
        // Each report is sent on its own thread, so the short preview may end before its start is seen.
        assertTrue("${preview.status} ${page()!!.adapter()!!.cards}", AppHost.waitFor { preview.status[me] in setOf("started", "listened") })
        val locked = { page()!!.adapter()!!.cards.filter { it is PlayerCard.Card && it.needToDisplayLock }.map { (it as PlayerCard.Card).data.beanId } }
        // Only the preview was unlocked, so the second bean must still be locked.
        assertEquals(listOf(second.id), locked())

        // When it ends, playback stops before the second, still locked; the page moves to the next cappuccino.
        assertTrue(AppHost.waitFor { preview.status[me] == "listened" })
        AppHost.idle(1000)
        // After the extra idle, the second bean has no status for the current user, so it never
        // started.
        assertEquals(null, second.status[me])
        assertFalse(player().isPlaying)
        assertTrue("${page()!!.viewModel.currentCard}", page()!!.viewModel.currentCard is PlayerCard.NextCappuccino)

        // Unlocked too, the second plays to its end.
        swipeTo(second).performClick()
        confirm()
        // No locked cards may remain once the second bean is unlocked too.
        assertEquals(emptyList<String>(), locked())
        assertTrue("${second.status}", AppHost.waitFor { second.status[me] == "listened" })
    }

    @Test
    fun reportsABeanAndDeletesOnesOwn() {
        start("Finn")
        val (group, others) = GroupSeed.group("Climbers")
        val alice = GroupSeed.bean(group, others[0], "Route tips")
        val mine = GroupSeed.bean(group, GroupSeed.me(), "My own bean")
        val me = GroupSeed.me().id
        openGroup("Climbers", 4)

        // Report another member's bean with a reason.
        card(alice).findViewById<View>(R.id.bean_card_moderate).performClick()
        popupItem(R.id.report_bean)
        // The reason typed into the dialog is what the store must record under the current user.
        confirm("Not for this group")
        assertTrue(AppHost.waitFor { alice.reports[me] == "Not for this group" })
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.report_bean_success) })
        AppHost.idle(500)
        // -1 means the reported bean's card is gone from the page.
        assertEquals(-1, cardIndex(alice))

        // Delete one's own bean.
        card(mine).findViewById<View>(R.id.bean_card_moderate).performClick()
        popupItem(R.id.delete_bean)
        confirm()
        // beans is keyed by bean id, so a deleted bean's id must be missing from it.
        assertTrue(AppHost.waitFor { db { mine.id !in beans } })
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.bean_deleted_success) })
        AppHost.idle(500)
        // The deleted bean must have no card left on the page.
        assertEquals(-1, cardIndex(mine))
    }

    @Test
    fun membersSheetListsKicksAndAdds() {
        start("Gina")
        val (group, others) = GroupSeed.group("Choir")
        GroupSeed.bean(group, others[0], "La la la")
        openGroup("Choir", 3)
        menu(R.id.group_member)
        val sheet = main.supportFragmentManager.findFragmentByTag("group_members") as GroupMemberFragment
        val root = { sheet.dialog!!.window!!.decorView }
        assertTrue(AppHost.waitFor { texts(root()).containsAll(listOf("Gina", "Alice", "Bob")) })
        // Filtering to these four names keeps their on-screen order, so Admin must come right
        // after Gina. This test does not pass owner, unlike the leave test.
        assertEquals(listOf("Gina", "Admin", "Alice", "Bob"), texts(root()).filter { it in setOf("Gina", "Admin", "Alice", "Bob") })

        // The owner removes Bob.
        val bob = find(root(), "Bob")!!.parent.parent as View
        bob.findViewById<View>(R.id.item_bartista_more_button).performClick()
        popupItem(R.id.kick_user)
        confirm()
        // The kicked member must be gone from the group's members in the store.
        assertTrue(AppHost.waitFor { db { others[1].id !in group.members } })
        assertTrue(AppHost.waitFor { "Bob" !in texts(root()) && "Alice" in texts(root()) })

        // Add opens the invite flow for this group.
        sheet.dialog!!.findViewById<View>(R.id.add_button).performClick()
        AppHost.idle()
        val invite = shadowOf(main).nextStartedActivity
        assertEquals(GroupActivity::class.java.name, invite.component?.className)
        // The add button must start GroupActivity with the skip extra set to true.
        assertTrue(invite.getBooleanExtra("skip", false))
    }

    @Test
    fun leavingTheGroupTakesItOffHome() {
        start("Hugo")
        // owner = false makes Hugo a member of the group but not its owner.
        val (group, others) = GroupSeed.group("Hikers", owner = false)
        GroupSeed.bean(group, others[0], "Summit!")
        openGroup("Hikers", 3)
        menu(R.id.leave_group)
        confirm()
        assertTrue(AppHost.waitFor { db { GroupSeed.me().id !in group.members } })
        // Home must show again with its empty-state text and no group page open.
        assertTrue(texts().toString(), AppHost.waitFor { page() == null && "Join or start a group" in texts() })
        assertFalse("Hikers" in texts())
    }

    @Test
    fun renamesTheGroupAndRefusesAnEmptyName() {
        start("Iris")
        val (group, others) = GroupSeed.group("Runners")
        GroupSeed.bean(group, others[0], "5k done")
        openGroup("Runners", 3)
        menu(R.id.rename_group)
        // The rename dialog must open filled with the current name.
        assertEquals("Runners", edit(dialog().window!!.decorView)!!.text.toString())
        confirm("Sunday runners")
        assertTrue(AppHost.waitFor { db { group.name } == "Sunday runners" })
        assertTrue(texts().toString(), AppHost.waitFor { main.getString(R.string.update_group_name_success) in texts() })
        // The new name must also show in the page's toolbar title.
        assertEquals("Sunday runners", main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)

        // An empty name is refused.
        menu(R.id.rename_group)
        // The empty string is set in the field before confirming, so the page gets an empty name
        // to refuse.
        confirm("")
        assertTrue(AppHost.waitFor { main.getString(R.string.update_group_name_error) in texts() })
        // The refused rename must leave the stored name unchanged.
        assertEquals("Sunday runners", db { group.name })

        main.onBackPressed()
        // Home must list the group under its new name.
        assertTrue(AppHost.waitFor { "Sunday runners" in texts() })
    }
}
