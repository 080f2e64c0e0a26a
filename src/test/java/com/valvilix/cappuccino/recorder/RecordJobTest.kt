package com.valvilix.cappuccino.recorder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.drjacky.imagepicker.ImagePickerActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.grouppage.GroupSeed
import com.valvilix.cappuccino.home.HomeKit
import com.valvilix.cappuccino.recorder.ui.MediaPlayerNotificationService
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.backend.Store

/** Record a bean from the group page and send it; the card; replies to a prompt and to a bean. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [Microphone::class])
class RecordJobTest {

    @Before
    fun quiet() = Microphone.calls.clear()

    @Test
    fun recordPauseStopPreviewDiscardAndSend() {
        val (main, made) = signInToGroup("Cousins") { Friends() }
        val friends = made!!
        main.tap(R.id.floating_action_button)
        val (request, controller) = main.opened(RecorderActivity::class.java)
        val recorder = controller.get()

        // The microphone permission is asked first.
        recorder.tap(R.id.bean_start_recording_button)
        val ask = shadowOf(recorder).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), ask.requestedPermissions.toList())
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        recorder.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.idle()

        // Recording, up to the remote configuration's maximum (180 s for a free user); pause, resume, stop.
        assertEquals("Max 03 : 00", recorder.findViewById<TextView>(R.id.bean_record_max_duration).text.toString())
        recorder.tap(R.id.bean_recording_pause_button)
        recorder.tap(R.id.bean_recording_pause_button)
        recorder.tap(R.id.bean_recording_stop_button)
        assertEquals(listOf("pause", "resume", "stop"), Microphone.calls)

        // The preview plays the take: ready once it shows the take's length.
        val done = recorder.supportFragmentManager.findFragmentByTag("bean_recorded")!!
        assertTrue(AppHost.waitFor { recorder.findViewById<TextView>(R.id.bean_done_duration).text.toString() == "00:01" })
        recorder.tap(R.id.bean_play_pause_button)
        assertTrue(ReflectionHelpers.getField<SimpleExoPlayer>(done, "mediaPlayer").playWhenReady)
        assertTrue(generateSequence { shadowOf(AppHost.app).nextStartedService }
            .any { it.component?.className == MediaPlayerNotificationService::class.java.name })

        // Discarding asks first; keeping it leaves the take in place, in a new player once the one shown is released.
        val played = ReflectionHelpers.getField<SimpleExoPlayer>(done, "mediaPlayer")
        assertTrue(AppHost.waitFor { ReflectionHelpers.getField<SimpleExoPlayer>(done, "mediaPlayer") !== played })
        val shown = ReflectionHelpers.getField<SimpleExoPlayer>(done, "mediaPlayer")
        recorder.tap(R.id.bean_done_delete_button)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertEquals(Player.STATE_IDLE, shown.playbackState)

        // A refused upload (out of the group meanwhile) says so and keeps the take to send again.
        val membership = friends.sync { friends.group.members.remove(friends.me.id)!! }
        recorder.tap(R.id.bean_done_send_button)
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == recorder.getString(R.string.error_uploading_bean) })
        assertTrue(recorder.findViewById<android.view.View>(R.id.bean_done_send_button).isShown)
        friends.sync { friends.group.members[friends.me.id] = membership }

        // Sent: the multipart reaches the replacement, and Bea's timeline has it (as tomorrow's preview).
        recorder.tap(R.id.bean_done_send_button)
        assertTrue(AppHost.waitFor { recorder.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).resultCode)
        val bean = friends.beansOfMe().single()
        assertEquals(friends.group.id, bean.groupId)
        assertTrue(bean.audio.contentEquals(Microphone.take))
        val timeline = friends.beaTimeline()
        val card = timeline.getAsJsonArray("cards").single().asJsonObject
        assertEquals(bean.id, card.get("beanId").asString)
        assertTrue(card.get("beanTomorrowPreview").asBoolean)
        recorder.resultTo(main, request)
    }

    @Test
    fun composeTheCardWithTextGradientPhotoAndRandomPrompt() {
        val (main, made) = signInToGroup("Cousins") { Friends().also { it.beaPrompt("What made you smile today?") } }
        val friends = made!!
        // A premium user (the store's answer set by the test) may record up to the configuration's premium maximum.
        HomeKit.premium(main)
        main.tap(R.id.floating_action_button)
        val recorder = main.opened(RecorderActivity::class.java).second.get()
        val card = recorder.findViewById<android.view.View>(R.id.bean_composition)

        // A random prompt of the group starts the card; the overlay editor changes its text.
        recorder.tap(R.id.attachment_prompt_button)
        assertTrue(AppHost.waitFor { "What made you smile today?" in AppHost.visibleTexts(card) })
        recorder.tap(R.id.editable_card_text_button)
        recorder.findViewById<EditText>(R.id.edit_text_overlay_input).setText("The sea, this morning")
        recorder.tap(R.id.edit_text_overlay_validate)
        assertTrue(AppHost.waitFor { "The sea, this morning" in AppHost.visibleTexts(card) })

        // Another gradient.
        val colors = { (recorder.findViewById<android.view.View>(R.id.editable_card_container).background as GradientDrawable).colors!!.toList() }
        val before = colors()
        recorder.tap(R.id.editable_card_gradient_button)
        assertTrue(AppHost.waitFor { colors() != before })

        // A photo from the gallery (the host's stand-in for the gallery app hands one over), compressed to JPEG.
        recorder.tap(R.id.editable_card_image_button)
        recorder.tapText(recorder.getString(R.string.camera_roll),
            recorder.supportFragmentManager.findFragmentByTag("choose_image")!!.requireView())
        val (pickRequest, pickerController) = recorder.opened(ImagePickerActivity::class.java)
        val picker = pickerController.get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(AppHost.app.contentResolver).registerInputStream(photo, javaClass.getResourceAsStream("/record/photo.jpg")!!)
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(photo))
        picker.resultTo(recorder, pickRequest)
        assertTrue(AppHost.waitFor { recorder.findViewById<android.view.View>(R.id.editable_card_remove_image).isShown })

        recordAndSend(recorder, max = "Max 05 : 00")
        val bean = friends.beansOfMe().single()
        assertEquals("The sea, this morning", bean.meta.get("messageText").asString)
        assertEquals("image", bean.meta.get("backgroundType").asString)
        assertEquals(listOf(0xFF, 0xD8), bean.image!!.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun repliesToAPromptAndToABeanLinkThem() {
        var question: Store.Prompt? = null
        var heard: Store.Bean? = null
        val (main, made) = signInToGroup("Cousins") {
            Friends().also {
                question = it.beaPrompt("What made you smile today?")
                heard = GroupSeed.bean(it.group, it.bea, "Look at this", millis = 4000)
            }
        }
        val friends = made!!

        // Bea's bean, played on the group page, answered from the player.
        val list = main.findViewById<RecyclerView>(R.id.bean_list)
        // The day's cards: the start of the cappuccino, Bea's bean, the next cappuccino.
        assertTrue(AppHost.waitFor { list.adapter?.itemCount == 3 })
        AppHost.idle(300)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.card_soc_play_button).performClick()
        assertTrue(AppHost.visibleTexts(main.window.decorView).toString(), AppHost.waitFor { main.findViewById<android.view.View>(R.id.respond_button).isShown })
        main.tap(R.id.respond_button)
        recordAndSend(main.opened(RecorderActivity::class.java).second.get())
        assertEquals(heard!!.id, friends.beansOfMe().single().parentId)

        // Bea's question, answered from home's carousel.
        main.onBackPressed()
        main.refreshHome("What made you smile today?")
        main.tapText("What made you smile today?")
        recordAndSend(main.opened(RecorderActivity::class.java).second.get())
        val answer = friends.beansOfMe().single { it.parentId == null }
        assertEquals(question!!.id, answer.meta.get("responsePromptId").asString)
    }

    /** Asks for the microphone and is granted it, records, stops, waits for the preview and sends. */
    private fun recordAndSend(recorder: RecorderActivity, max: String? = null) {
        recorder.tap(R.id.bean_start_recording_button)
        shadowOf(recorder).lastRequestedPermission?.let { ask ->
            shadowOf(AppHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            recorder.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            AppHost.idle()
        }
        max?.let { assertEquals(it, recorder.findViewById<TextView>(R.id.bean_record_max_duration).text.toString()) }
        recorder.tap(R.id.bean_recording_stop_button)
        assertTrue(AppHost.waitFor { recorder.findViewById<TextView>(R.id.bean_done_duration)?.text.toString() == "00:01" })
        recorder.tap(R.id.bean_done_send_button)
        assertTrue(AppHost.waitFor { recorder.isFinishing })
    }
}
