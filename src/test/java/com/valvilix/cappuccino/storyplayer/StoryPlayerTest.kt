package com.valvilix.cappuccino.storyplayer

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J32: the story player replays a day's beans in order, with its progress bar, previous/next, seek, speed, reply and react. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StoryPlayerTest {
    @Test
    fun playsTheDaysBeansInOrderWithItsControls() {
        val main = Listening.start()
        val seeded = Listening.groupWithBeans(seconds = 8)
        val (aliceBean, bobBean) = seeded.beans
        Listening.openGroup(main, seeded.groupName)
        val connection = Listening.playerConnection()
        val played = mutableListOf<String>()
        connection.nowPlaying.observeForever { m ->
            m.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.takeIf { it != played.lastOrNull() }?.let { played += it }
        }
        val state = { connection.playbackState.value!! }
        val states = mutableListOf<String>()
        connection.playbackState.observeForever { states += "${SystemClock.uptimeMillis()}:${it.state}@${it.position}" }
        Listening.premium(main)
        val story = Listening.openStory(Listening.openHistory(main), aliceBean.id)

        val player = { org.robolectric.util.ReflectionHelpers.getField<com.google.android.exoplayer2.SimpleExoPlayer>(AppHost.playbackService!!, "player") }
        assertTrue("played $played, state ${state()} ${player().playbackState} ${player().playerError} ${player().isLoading} ${player().currentMediaItem?.playbackProperties?.uri} ${player().playWhenReady} $states", AppHost.waitFor(20) { state().state == PlaybackStateCompat.STATE_PLAYING })
        assertEquals(states.toString(), listOf(aliceBean.id), played)
        val progress = story.findViewById<StoriesProgressView>(R.id.bean_story_progress_view)
        assertEquals(2, progress.childCount)
        assertTrue(AppHost.visibleTexts(story.window.decorView).any { it.startsWith("Alice") })

        val speed = story.findViewById<TextView>(R.id.player_speed_button)
        speed.performClick()
        assertEquals(story.getString(R.string.player_speed_1_5x), speed.text.toString())
        assertTrue(AppHost.waitFor { state().playbackSpeed == 1.5f })

        // Seek: the slider dragged to 3/4 of its track.
        val slider = story.findViewById<Slider>(R.id.player_seekbar)
        val x = slider.paddingLeft + (slider.width - slider.paddingLeft - slider.paddingRight) * 0.75f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val t = SystemClock.uptimeMillis()
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, slider.height / 2f, 0))
        }
        assertTrue("state ${state()}", AppHost.waitFor { state().position >= 5000 })

        // Alice's bean ends: Bob's plays next.
        assertTrue("played $played", AppHost.waitFor(20) { played == listOf(aliceBean.id, bobBean.id) })
        story.findViewById<View>(R.id.bean_story_previous).performClick()
        assertTrue("played $played", AppHost.waitFor { played.last() == aliceBean.id })
        assertTrue(AppHost.waitFor { state().state == PlaybackStateCompat.STATE_PLAYING })
        story.findViewById<View>(R.id.bean_story_next).performClick()
        assertTrue("played $played", AppHost.waitFor { played == listOf(aliceBean.id, bobBean.id, aliceBean.id, bobBean.id) })

        story.findViewById<View>(R.id.bean_player_respond_button).performClick()
        val recorder = Listening.started(story, RecorderActivity::class.java)
        assertEquals(bobBean.id, (recorder.getParcelableExtra<SendBeanMode>("mode") as SendBeanMode.RespondBean).beanCard.beanId)
        story.findViewById<View>(R.id.bean_player_reaction_button).performClick()
        AppHost.idle(300)
        assertTrue(story.supportFragmentManager.fragments.any { it is ReactionListToBeanFragment })
    }
}
