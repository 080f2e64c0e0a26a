package com.valvilix.cappuccino.reactions

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ViewFlipper
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J30: the reactions sheet of the story player: read a bean's reactions, send one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ReactionSheetTest {
    @Test
    fun readsAndSendsFromTheStoryPlayer() {
        val main = Listening.start()
        val seeded = Listening.groupWithBeans()
        val (alice, bob) = seeded.others
        val aliceBean = seeded.beans[0]
        Listening.react(bob, aliceBean, "Nice one")
        Listening.openGroup(main, seeded.groupName)
        Listening.premium(main)
        val story = Listening.openStory(Listening.openHistory(main), aliceBean.id)
        assertTrue(AppHost.waitFor { story.findViewById<ViewFlipper>(R.id.bean_player_flipper).displayedChild == 0 })

        story.findViewById<View>(R.id.bean_player_reaction_button).performClick()
        AppHost.idle(300)
        val sheet = story.supportFragmentManager.fragments.filterIsInstance<ReactionListToBeanFragment>().single()
        assertTrue(AppHost.waitFor { "Nice one" in AppHost.visibleTexts(sheet.requireView()) })

        val input = sheet.requireView().findViewById<EditText>(R.id.text_input_send_comment)
        input.setText("Lovely")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(AppHost.waitFor { "Lovely" in AppHost.visibleTexts(sheet.requireView()) })
        val sent = Listening.reactions(aliceBean.id).single { it.text == "Lovely" }
        assertEquals(seeded.me.id, sent.fromUserId)
        assertEquals(alice.id, sent.toUserId)
    }
}
