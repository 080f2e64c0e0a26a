/*
 * A Robolectric test that follows the prompt flow for a signed-in group member. It opens the
 * prompt screen from the main activity, checks the length cap and the refusal of an empty prompt,
 * picks a gallery suggestion through a category filter, and posts it. It then follows the result
 * back to the main activity, which starts the recorder. The helpers opened, tap, resultTo and
 * refreshHome come from the recorder test package. opened returns the request code with the
 * controller, so that resultTo can deliver the finished activity's result under that code. The
 * quota step depends on the prompt posted just before it.
 */
package com.valvilix.cappuccino.prompt

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import android.view.View
import com.valvilix.cappuccino.paywall.ui.PaywallActivity
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment
import com.valvilix.cappuccino.recorder.Friends
import com.valvilix.cappuccino.recorder.opened
import com.valvilix.cappuccino.recorder.presentation.SendBeanMode
import com.valvilix.cappuccino.recorder.resultTo
import com.valvilix.cappuccino.recorder.signInToGroup
import com.valvilix.cappuccino.recorder.refreshHome
import com.valvilix.cappuccino.recorder.tap
import com.valvilix.cappuccino.recorder.ui.RecorderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the group page, write a prompt or pick one from the gallery; a free user past the daily quota gets the paywall. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PromptJobTest {

    @Test
    fun writePromptFromGroupPageThenQuotaPaywall() {
        val (main, made) = signInToGroup("Cousins") { Friends() }
        // The second value is nullable, so !! turns a missing Friends into an immediate failure
        // rather than a later null access.
        val friends = made!!

        main.tap(R.id.prompt_button)
        val (request, controller) = main.opened(CreatePromptActivity::class.java)
        val prompt = controller.get()
        val input = prompt.findViewById<EditText>(R.id.text_input_username)

        // The length limit comes from the configuration's prompts feature; an empty prompt is refused.
        input.setText("x".repeat(200))
        // 200 characters go in and 130 are kept, so the field truncates long text instead of
        // refusing it.
        assertEquals(130, input.text.length)
        input.setText("")
        prompt.tap(R.id.prompt_create_send_button)
        // The ?. covers the moments before the snackbar is attached, when findViewById returns
        // null and waitFor keeps polling.
        assertTrue(AppHost.waitFor { prompt.findViewById<View>(com.google.android.material.R.id.snackbar_text)?.isShown == true })
        // The screen is still open and the group has no prompts, so the refusal happened before
        // anything was sent.
        assertFalse(prompt.isFinishing)
        assertTrue(friends.groupPrompts().isEmpty())

        // A suggestion from the gallery, the category filtering the list.
        prompt.tap(R.id.prompt_gallery_button)
        val gallery = prompt.supportFragmentManager.findFragmentByTag("prompt_gallery") as PromptGalleryFragment
        val sheet = gallery.requireView()
        val filters = sheet.findViewById<RecyclerView>(R.id.prompt_gallery_filters)
        val list = sheet.findViewById<RecyclerView>(R.id.prompt_gallery_list)
        // The count is polled because the list may fill after the sheet appears; ?: 0 covers an
        // adapter that is not yet set.
        assertTrue(AppHost.waitFor { (list.adapter?.itemCount ?: 0) == 9 })
        assertEquals(listOf("All", "Everyday", "Memories", "Just for fun"), texts(filters))
        // Position 2 is "Memories" in the filter order just asserted, which narrows the nine
        // suggestions to three.
        filters.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppHost.idle()
        assertEquals(listOf("Tell us about your best holiday", "What was your first job?",
            "A song that reminds you of someone here"), texts(list))
        // Position 1 of the filtered list is the first-job question; the click closes the sheet
        // and copies its text into the input.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppHost.waitFor { !gallery.isAdded })
        assertEquals("What was your first job?", input.text.toString())

        // Posted to the replacement; the group page then opens the recorder for it.
        prompt.tap(R.id.prompt_create_send_button)
        assertTrue(AppHost.waitFor { prompt.isFinishing })
        assertEquals(listOf("What was your first job?"), friends.groupPrompts().map { it.text })
        // The prompt activity's result is delivered to main under the original request code, and
        // main starts the recorder, read next from its queue of started activities.
        prompt.resultTo(main, request)
        val recorder = shadowOf(main).nextStartedActivity
        assertEquals(RecorderActivity::class.java.name, recorder.component?.className)
        // The cast also checks the mode's kind: any other SendBeanMode subtype throws and fails
        // the test.
        val mode = recorder.getParcelableExtra<SendBeanMode>(RecorderActivity.ARGS_RECORDER_MODE) as SendBeanMode.ForPrompt
        assertEquals("What was your first job?", mode.promptText)

        // The day's free prompt is used: the next one asks for premium.
        main.tap(R.id.prompt_button)
        // The recorder intent was already taken from the queue, so the next started activity is
        // the one this tap launched.
        assertEquals(PaywallActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // The prompt shows on home's carousel and on the group's row.
        main.onBackPressed()
        main.refreshHome("What was your first job?")
        assertTrue(main.findViewById<View>(R.id.badge_prompt).isShown)
    }

    /**
     * Every adapter position is read through findViewHolderForAdapterPosition, which returns null
     * for items not laid out, so the !! fails if the list outgrows the screen.
     */
    private fun texts(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.prompt_text).text.toString()
    }
}
