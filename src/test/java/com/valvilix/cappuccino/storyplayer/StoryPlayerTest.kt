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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/** The story player plays a day's beans from the one chosen, in order, with its progress bar, pause, seek, speed, previous/next, reply and react. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StoryPlayerTest {
    @Test
    fun playsTheChosenBeanWithItsControls() {
        // Frames wait for the test's own steps: otherwise each frame of the progress bar's animation moves the emulated
        // clock on, and a bean ends within one step.
        ShadowChoreographer.setPaused(true)
        val main = Listening.start()
        val seeded = Listening.groupWithBeans(seconds = 20)
        val (aliceBean, bobBean) = seeded.beans
        Listening.openGroup(main, seeded.groupName)
        val connection = Listening.playerConnection()
        // The beans the service plays, in turn.
        val played = mutableListOf<String>()
        connection.nowPlaying.observeForever { m ->
            m.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.takeIf { it != played.lastOrNull() }?.let { played += it }
        }
        val player = { ReflectionHelpers.getField<SimpleExoPlayer>(AppHost.playbackService!!, "player") }
        val state = { connection.playbackState.value?.state }
        Listening.premium(main)
        val history = Listening.openHistory(main)
        val story = Listening.openStory(history, aliceBean.id)

        // The focused bean plays first, with one progress segment per bean of the day.
        assertTrue("played $played", AppHost.waitFor(20) { state() == PlaybackStateCompat.STATE_PLAYING })
        assertEquals(listOf(aliceBean.id), played)
        assertEquals(2, story.findViewById<StoriesProgressView>(R.id.bean_story_progress_view).childCount)
        val title = story.findViewById<TextView>(R.id.bean_player_avatar_title)
        assertTrue(title.text.toString(), title.text.startsWith("Alice"))

        // Paused: seek with the slider to about three quarters, change the speed.
        val playPause = story.findViewById<View>(R.id.bean_player_play_pause_icon)
        playPause.performClick()
        assertTrue(AppHost.waitFor { state() == PlaybackStateCompat.STATE_PAUSED })
        val slider = story.findViewById<Slider>(R.id.player_seekbar)
        assertTrue(AppHost.waitFor { slider.valueTo == 20_000f })
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, slider.width * (0.2f + i * 0.28f), slider.height / 2f, 0))
        assertTrue("at ${player().currentPosition}", AppHost.waitFor { player().currentPosition in 13_000..18_000 })
        val speed = story.findViewById<TextView>(R.id.player_speed_button)
        speed.performClick()
        assertEquals(story.getString(R.string.player_speed_1_5x), speed.text.toString())
        // The player plays at 1.5×, though the group page's player, still open below, has its own speed (1×).
        AppHost.idle(500)
        assertEquals(1.5f, player().playbackParameters.speed)
        story.findViewById<View>(R.id.bean_player_respond_button).performClick()
        val recorder = Listening.started(story, RecorderActivity::class.java)
        assertEquals(aliceBean.id, (recorder.getParcelableExtra<SendBeanMode>("mode") as SendBeanMode.RespondBean).beanCard.beanId)
        story.findViewById<View>(R.id.bean_player_reaction_button).performClick()
        AppHost.idle(300)
        assertTrue(story.supportFragmentManager.fragments.any { it is ReactionListToBeanFragment })

        // Play on: the rest of Alice's bean, then Bob's, the next of the day; then previous and next with the tap areas.
        playPause.performClick()
        for ((area, bean) in listOf(null to bobBean, R.id.bean_story_previous to aliceBean, R.id.bean_story_next to bobBean)) {
            area?.let { story.findViewById<View>(it).apply { assertTrue(AppHost.waitFor { hasOnClickListeners() }) }.performClick() }
            assertTrue("played $played", AppHost.waitFor(30) {
                played.last() == bean.id && state() == PlaybackStateCompat.STATE_PLAYING && player().currentPosition > 500
            })
            assertTrue(AppHost.waitFor { title.text.startsWith(if (bean == aliceBean) "Alice" else "Bob") })
            assertEquals(1.5f, player().playbackParameters.speed)
        }
        assertEquals(listOf(aliceBean.id, bobBean.id, aliceBean.id, bobBean.id), played)

        // Back on the group page: its own speed applies again.
        Listening.back(story)
        Listening.back(history)
        assertTrue("speed ${player().playbackParameters.speed}", AppHost.waitFor { player().playbackParameters.speed == 1f })
    }
}
