/*
 * A Robolectric test of the reactions sheet in the story player, built on the Listening helpers.
 * They seed a group with two beans from two other members, add one reaction to each, open the
 * group, call premium and open the story of Alice's bean. The test then opens the sheet and reads
 * its single reaction. It sends an empty comment, which is refused, and then a real one, which is
 * stored. Each step is checked both in the sheet's list and in the stored reactions.
 */
package com.valvilix.cappuccino.reactions

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The reactions sheet of the story player: read a bean's reactions, send one (a refused one shows the error). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ReactionSheetTest {
    @Test
    fun readsAndSendsFromTheStoryPlayer() {
        val main = Listening.start()
        val seeded = Listening.groupWithBeans()
        val (alice, bob) = seeded.others
        val (aliceBean, bobBean) = seeded.beans
        // Each bean gets exactly one reaction from the other member, so whichever bean the sheet
        // shows, its list starts with one item.
        Listening.react(bob, aliceBean, "Nice one")
        Listening.react(alice, bobBean, "Great one")
        Listening.openGroup(main, seeded.groupName)
        Listening.premium(main)
        val story = Listening.openStory(Listening.openHistory(main), aliceBean.id)
        assertTrue(AppHost.waitFor { story.findViewById<ViewFlipper>(R.id.bean_player_flipper).displayedChild == 0 })

        // The sheet opens on the story being played.
        story.findViewById<View>(R.id.bean_player_reaction_button).performClick()
        AppHost.idle(300)
        val sheet = story.supportFragmentManager.fragments.filterIsInstance<ReactionListToBeanFragment>().single()
        // The sheet's BEAN_ID argument decides which bean is checked, since the player may be on
        // either one; the expected text follows from it.
        val bean = seeded.beans.single { it.id == sheet.requireArguments().getString(ReactionListToBeanFragment.BEAN_ID) }
        val read = if (bean == aliceBean) "Nice one" else "Great one"
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.reaction_to_bean_list)
        // The sheet's list is polled until both the count and the visible text hold, because it is
        // filled after the sheet opens.
        assertTrue(AppHost.waitFor { list.adapter!!.itemCount == 1 && read in AppHost.visibleTexts(list) })

        // An empty comment: the replacement refuses it, nothing is stored, the sheet says so and its spinner stops.
        val input = sheet.requireView().findViewById<EditText>(R.id.text_input_send_comment)
        // IME_ACTION_SEND on the empty field takes the same send path as the keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == story.getString(R.string.error_send_comment) })
        assertFalse(sheet.requireView().findViewById<View>(R.id.progress_bar).isShown)
        // One reaction is still stored for the bean, so the refused send added nothing.
        assertEquals(1, Listening.reactions(bean.id).size)

        input.setText("Lovely")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(AppHost.waitFor { list.adapter!!.itemCount == 2 && "Lovely" in AppHost.visibleTexts(list) })
        // single() fails if "Lovely" was stored zero or two times; the sender must be the
        // signed-in user and the receiver the bean's author.
        val sent = Listening.reactions(bean.id).single { it.text == "Lovely" }
        assertEquals(seeded.me.id, sent.fromUserId)
        assertEquals(bean.authorId, sent.toUserId)
    }
}
