/*
 * Exercises a seeded group's premium history screen, reached from the main activity through the
 * Listening and GroupSeed helpers. It checks the week strip's day icons, the cards of the chosen
 * day, report, delete, reply and react, and compares each action with the seeded store. Days are
 * numbered from Sunday = 0 to Saturday = 6, which matches the order of the status and layout id
 * lists. An extra bean placed on the previous week's Sunday is reached by scrolling the strip one
 * week back. The test ends on the group page to check that a reaction sent there goes to the owner
 * of that page's bean.
 */
package com.valvilix.cappuccino.grouphistory

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.grouppage.GroupSeed
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import com.valvilix.cappuccino.timeline.ui.BeanAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.LocalDate

/** A group's history by day (premium): week strip, the day's beans, report, delete, reply, react on an earlier week's day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GroupHistoryTest {
    /**
     * Seven ids in strip order, index 0 being Sunday; the index used is the day number computed
     * below.
     */
    private val statusIds = listOf(R.id.week_day_status_first_day, R.id.week_day_status_second_day, R.id.week_day_status_third_day,
        R.id.week_day_status_fourth_day, R.id.week_day_status_fifth_day, R.id.week_day_status_sixth_day, R.id.week_day_status_seventh_day)
    /**
     * The tappable area of each day, in the same order as statusIds.
     */
    private val layoutIds = listOf(R.id.week_day_layout_first_day, R.id.week_day_layout_second_day, R.id.week_day_layout_third_day,
        R.id.week_day_layout_fourth_day, R.id.week_day_layout_fifth_day, R.id.week_day_layout_sixth_day, R.id.week_day_layout_seventh_day)

    @Test
    fun showsTheDaysBeansAndActsOnThem() {
        val main = Listening.start()
        val seeded = Listening.groupWithBeans(mine = true)
        val (aliceBean, bobBean, myBean) = seeded.beans
        val (alice, bob) = seeded.others
        // Alice's bean of the week before, on its Sunday (weeks run Sunday to Saturday; beans show the day after), and Bob's reaction.
        val today = LocalDate.now().dayOfWeek.value % 7
        // today + 7 days back is last week's Sunday, and the extra day covers beans showing the
        // day after; on a Wednesday this sends the bean 11 days ago, on a Saturday, so it shows on
        // last week's Sunday.
        val oldBean = GroupSeed.bean(GroupSeed.store.groups.getValue(seeded.groupId), alice, "Earlier", daysAgo = today + 8L)
        Listening.react(bob, oldBean, "Nice then")
        Listening.openGroup(main, seeded.groupName)
        Listening.premium(main)
        val history = Listening.openHistory(main)

        // The strip's last week holds today (weeks run Sunday to Saturday): yesterday's beans are today's.
        val strip = history.findViewById<RecyclerView>(R.id.history_week_days)
        val list = history.findViewById<RecyclerView>(R.id.history_bean_list)
        // A lambda, so that each call rereads the adapter's current data while waitFor polls.
        val cards = { (list.adapter as BeanAdapter).dataSet.map { it.id } }
        assertTrue(AppHost.waitFor { cards().containsAll(seeded.beans.map { it.id }) })
        // The strip's last adapter position is the current week; its view holder is looked up anew
        // on each call.
        val week = { strip.findViewHolderForAdapterPosition(strip.adapter!!.itemCount - 1)!!.itemView }
        // Robolectric's createdFromResId tells which drawable resource a day's icon was set from.
        val status = { day: Int -> shadowOf(week().findViewById<ImageView>(statusIds[day]).drawable).createdFromResId }
        assertEquals(R.drawable.history_day_has_cappuccino, status(today))
        // On a Sunday, today is 0 and has no earlier day in the week, so the empty-day check and
        // the switch back are skipped.
        if (today > 0) {
            assertEquals(R.drawable.history_day_no_cappuccino, status(today - 1))
            week().findViewById<View>(layoutIds[today - 1]).performClick()
            // After the empty day is chosen, the flipper must show its third child.
            assertTrue(AppHost.waitFor { history.findViewById<ViewFlipper>(R.id.group_history_flipper).displayedChild == 2 })
            // Choosing today again must bring back all the seeded cards.
            week().findViewById<View>(layoutIds[today]).performClick()
            assertTrue(AppHost.waitFor { cards().containsAll(seeded.beans.map { it.id }) })
        }

        // Report Alice's bean with a reason.
        Listening.historyCard(history, aliceBean.id).findViewById<View>(R.id.history_bean_card_moderate).performClick()
        val report = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with the report item instead of through a tap on
        // the popup.
        shadowOf(report).onMenuItemClickListener.onMenuItemClick(report.menu.findItem(R.id.report_bean))
        val reason = ShadowDialog.getLatestDialog() as AlertDialog
        // The reason dialog must hold exactly one EditText; single fails otherwise.
        Listening.views(reason.window!!.decorView) { it is EditText }.single().let { (it as EditText).setText("Not nice") }
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reports are keyed by the reporter's id, so this checks that the reason was stored under
        // the current user.
        assertTrue(AppHost.waitFor { Listening.bean(aliceBean.id)?.reports?.get(seeded.me.id) == "Not nice" })

        // Delete one's own bean.
        Listening.historyCard(history, myBean.id).findViewById<View>(R.id.history_bean_card_moderate).performClick()
        val delete = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(delete).onMenuItemClickListener.onMenuItemClick(delete.menu.findItem(R.id.delete_bean))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deleted bean must be gone from both the store and the list.
        assertTrue(AppHost.waitFor { Listening.bean(myBean.id) == null && myBean.id !in cards() })

        // Reply to Bob's bean.
        Listening.historyCard(history, bobBean.id).findViewById<View>(R.id.bean_respond_button).performClick()
        val recorder = Listening.started(history, RecorderActivity::class.java)
        // The recorder must start in reply mode, pointing at Bob's bean.
        assertEquals(bobBean.id, (recorder.getParcelableExtra<SendBeanMode>("mode") as SendBeanMode.RespondBean).beanCard.beanId)
        // Replying opens the recorder, not the reaction sheet.
        assertNull(history.supportFragmentManager.fragments.firstOrNull { it is ReactionToBeanFragment })

        // The week before, as the strip settles on it (its Sunday): Bob's reaction to Alice's bean shows; one sent goes to Alice and shows.
        strip.smoothScrollToPosition(strip.adapter!!.itemCount - 2)
        Listening.historyCard(history, oldBean.id).findViewById<View>(R.id.history_bean_reaction_button).performClick()
        val root = history.window.decorView
        // The failure message lists the Compose texts that were found.
        assertTrue(Listening.composeTexts(root).toString(), AppHost.waitFor { "Nice then" in Listening.composeTexts(root) })
        // Clicks the first semantics node whose content description contains "Send"; it takes its
        // root as a parameter so it serves both the history window and the group page.
        val send = { root: View -> Listening.click(Listening.nodes(root).first { "Send" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }) }
        Listening.type(root, "Lovely")
        send(root)
        assertTrue(AppHost.waitFor { "Lovely" in Listening.composeTexts(root) })
        // A reaction sent on the earlier bean must be addressed to that bean's author, Alice.
        assertEquals(alice.id, Listening.reactions(oldBean.id).single { it.text == "Lovely" }.toUserId)

        // Back on the group page, its reactions read the page's day again: one to Bob's bean goes to Bob.
        Listening.back(history)
        Listening.openNextCappuccino(main)
        val page = main.window.decorView
        // Waits until Bob's node exists before clicking it, since the page is composed after it
        // opens.
        assertTrue(AppHost.waitFor { Listening.composeNode(page, "Bob") != null })
        Listening.click(Listening.composeNode(page, "Bob")!!)
        Listening.type(page, "Great")
        send(page)
        assertTrue(AppHost.waitFor { Listening.reactions(bobBean.id).any { it.text == "Great" } })
        // The reaction sent from the page must go to Bob, whose bean it is, and not to whoever the
        // history screen last had.
        assertEquals(bob.id, Listening.reactions(bobBean.id).single { it.text == "Great" }.toUserId)
    }
}
