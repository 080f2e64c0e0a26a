/*
 * One test builds PlayerActivity with no intent after seeding a group, then polls until the list
 * holds every seeded bean and shows the day's summary text.
 */
package com.valvilix.cappuccino.timeline

import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.timeline.ui.PlayerActivity
import com.valvilix.cappuccino.timeline.ui.PlayerAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The stand-alone player screen (opened directly; only builds outside production show its button). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PlayerActivityTest {
    @Test
    fun loadsTheUsersTimeline() {
        Listening.start()
        val seeded = Listening.groupWithBeans()
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        val list = player.findViewById<RecyclerView>(R.id.bean_list)
        // The lambda reads the adapter again on each poll. The cast fails if the list has no
        // PlayerAdapter.
        val cards = { (list.adapter as PlayerAdapter).cards.map { it.id } }
        // containsAll lets other cards, such as the opening card, sit in the list beside the
        // seeded beans.
        assertTrue("cards: ${cards()}", AppHost.waitFor { cards().containsAll(seeded.beans.map { it.id }) })
        // The first card opens the day's cappuccino: its beans' count and length.
        assertTrue(AppHost.visibleTexts(player.window.decorView).toString(),
            AppHost.waitFor { "00:04 · 2 beans" in AppHost.visibleTexts(player.window.decorView) })
    }
}
