/*
 * Opens the next-cappuccino page of a seeded group and checks its countdown, the day's beans and
 * the actions on a bean's row. The Listening helpers start the app, seed a group with beans,
 * navigate and read the Compose tree; the test then taps the reactions and reply actions of
 * Alice's row in turn.
 */
package com.valvilix.cappuccino.next_group_page

import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The "that's all for now" page of a group: countdown, the day's beans, their reactions and a reply. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class NextGroupPageTest {
    @Test
    fun showsTheCountdownAndTheDaysBeansAndOpensReactionsAndReply() {
        val main = Listening.start()
        val seeded = Listening.groupWithBeans()
        Listening.openGroup(main, seeded.groupName)
        Listening.openNextCappuccino(main)
        val root = main.window.decorView
        // Passes the current texts as the failure message, so a timeout shows what was on screen.
        assertTrue(Listening.composeTexts(root).toString(), AppHost.waitFor {
            Listening.composeTexts(root).containsAll(listOf(main.getString(R.string.thats_all_for_now), "Alice", "Bob"))
        })
        // The countdown reads as three two-digit fields, e.g. "12 : 04 : 59".
        assertTrue(Listening.composeTexts(root).any { Regex("\\d\\d : \\d\\d : \\d\\d").matches(it) })

        // Each bean's row ends with its reactions and reply buttons.
        val row = { Listening.rowActions(root, Listening.composeNode(root, "Alice")!!) }
        // The second-to-last action opens reactions and the last one opens the reply recorder.
        Listening.click(row().let { it[it.size - 2] })
        val fragments = main.supportFragmentManager
        assertTrue(AppHost.waitFor { fragments.fragments.any { it is ReactionToBeanFragment } })
        fragments.popBackStack()
        AppHost.idle(300)

        Listening.click(row().last())
        val recorder = Listening.started(main, RecorderActivity::class.java)
        // The recorder is started in respond mode for the first seeded bean.
        assertEquals(seeded.beans[0].id, (recorder.getParcelableExtra<SendBeanMode>("mode") as SendBeanMode.RespondBean).beanCard.beanId)
    }
}
