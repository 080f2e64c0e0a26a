package com.valvilix.cappuccino.storyplayer

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.slider.Slider
import com.teresaholfeld.stories.StoriesProgressView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** J32: the story player replays a day's beans from the one chosen, in order, with its progress bar, pause, seek, speed, reply and react. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StoryPlayerTest {
    @Test
    fun playsTheChosenBeanWithItsControls() {
        val main = Listening.start()
        // Long beans: the emulated clock runs far ahead of the test's own steps while the player plays.
        val seeded = Listening.groupWithBeans(seconds = 7200)
        val aliceBean = seeded.beans[0]
        Listening.openGroup(main, seeded.groupName)
        val connection = Listening.playerConnection()
        // The beans the service plays, in turn.
        val played = mutableListOf<String>()
        connection.nowPlaying.observeForever { m ->
            m.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.takeIf { it != played.lastOrNull() }?.let { played += it }
        }
        val player = { ReflectionHelpers.getField<SimpleExoPlayer>(AppHost.playbackService!!, "player") }
        val state = { connection.playbackState.value?.state }
        // The emulated clock races while a bean plays: the listener pauses the first bean as soon as it plays, and each
        // bean it skips to as soon as that one plays ([pauseOn]).
        var paused = false
        var pauseOn: String? = null
        val speeds = mutableListOf<Float>()
        connection.playbackState.observeForever {
            speeds += it.playbackSpeed
            val skipped = pauseOn != null && pauseOn == played.lastOrNull()
            if (it.state == PlaybackStateCompat.STATE_PLAYING && (!paused || skipped)) Listening.front()?.findViewById<View>(R.id.bean_player_play_pause_icon)
                ?.let { button -> paused = true; pauseOn = null; button.post { button.performClick() } }
        }
        Listening.premium(main)
        val story = Listening.openStory(Listening.openHistory(main), aliceBean.id)

        // The focused bean plays first, with one progress segment per bean of the day.
        assertTrue("played $played", AppHost.waitFor(20) { paused && state() == PlaybackStateCompat.STATE_PAUSED })
        assertEquals(listOf(aliceBean.id), played)
        assertEquals(2, story.findViewById<StoriesProgressView>(R.id.bean_story_progress_view).childCount)
        assertTrue(AppHost.visibleTexts(story.window.decorView).any { it.startsWith("Alice") })

        // Paused: seek with the slider to about three quarters, change the speed.
        val slider = story.findViewById<Slider>(R.id.player_seekbar)
        assertTrue(AppHost.waitFor { slider.valueTo == 7_200_000f })
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, slider.width * (0.2f + i * 0.28f), slider.height / 2f, 0))
        assertTrue("at ${player().currentPosition}", AppHost.waitFor { player().currentPosition in 4_800_000..6_500_000 })
        val speed = story.findViewById<TextView>(R.id.player_speed_button)
        speed.performClick()
        assertEquals(story.getString(R.string.player_speed_1_5x), speed.text.toString())
        // The service plays at 1.5× (the group page's player, still open below, sends its own speed again on each update).
        assertTrue("speeds $speeds", AppHost.waitFor { 1.5f in speeds })
        story.findViewById<View>(R.id.bean_player_respond_button).performClick()
        val recorder = Listening.started(story, RecorderActivity::class.java)
        assertEquals(aliceBean.id, (recorder.getParcelableExtra<SendBeanMode>("mode") as SendBeanMode.RespondBean).beanCard.beanId)
        story.findViewById<View>(R.id.bean_player_reaction_button).performClick()
        AppHost.idle(300)
        assertTrue(story.supportFragmentManager.fragments.any { it is ReactionListToBeanFragment })

        // Play on: the rest of Alice's bean, then Bob's, the next of the day.
        pauseOn = seeded.beans[1].id
        story.findViewById<View>(R.id.bean_player_play_pause_icon).performClick()
        assertTrue("played $played", AppHost.waitFor(30) { played == listOf(aliceBean.id, seeded.beans[1].id) && pauseOn == null })

        // Previous, then next, with the player's tap areas (there while it plays): back to Alice's bean and on to Bob's.
        val title = story.findViewById<TextView>(R.id.bean_player_avatar_title)
        for ((area, bean) in listOf(R.id.bean_story_previous to aliceBean, R.id.bean_story_next to seeded.beans[1])) {
            val tap = story.findViewById<View>(area)
            assertTrue(AppHost.waitFor { state() == PlaybackStateCompat.STATE_PAUSED })
            pauseOn = bean.id
            // Play (the button shows play once the player page saw the pause), then tap as soon as the areas are there.
            val button = story.findViewById<View>(R.id.bean_player_play_pause_icon)
            assertTrue(AppHost.waitFor { button.tag == R.drawable.exo_icon_play })
            button.performClick()
            assertTrue("${state()} $played", AppHost.waitFor { tap.hasOnClickListeners().also { if (it) tap.performClick() } })
            assertTrue("played $played", AppHost.waitFor { pauseOn == null && state() == PlaybackStateCompat.STATE_PAUSED })
            assertEquals(bean.id, played.last())
            assertTrue(title.text.toString(), title.text.startsWith(if (bean == aliceBean) "Alice" else "Bob"))
        }
        assertEquals(listOf(aliceBean.id, seeded.beans[1].id, aliceBean.id, seeded.beans[1].id), played)
    }
}
