/*
 * Drives group creation end to end on a Robolectric main activity, with the microphone shadowed.
 * Each step is checked against the in-memory store through HomeKit.db: the chosen segment, the new
 * group, its invite code inside the share text, the first prompt and the welcome bean. The
 * configuration's enabledFeatures array is copied when the test instance is built and written back
 * after each test. Any change to it therefore does not carry over to other tests.
 */
package com.valvilix.cappuccino.creategroup

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.creategroup.ui.GroupActivity
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.home.HomeKit
import com.valvilix.cappuccino.home.HomeKit.db
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.recorder.Microphone
import com.valvilix.cappuccino.recorder.opened
import com.valvilix.cappuccino.recorder.resultTo
import com.valvilix.cappuccino.recorder.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Create a group from home: segment (when the configuration turns segmentation on), name, invite friends (share),
 * first prompt, the welcome bean (recorder in welcome mode), then the new group opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [Microphone::class])
class CreateGroupTest {
    /**
     * deepCopy keeps the saved array apart from the live one, so edits made to the configuration
     * during the test do not alter what restore puts back.
     */
    private val features = db { config.getAsJsonArray("enabledFeatures").deepCopy() }

    /**
     * JsonObject.add replaces the existing enabledFeatures member with the saved copy.
     */
    @After
    fun restore() = db { config.add("enabledFeatures", features) }

    private fun type(activity: android.app.Activity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    private fun startCreate(main: MainActivity) {
        // The home button may not exist right after sign-in, so this polls until it is found
        // before tapping.
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.create_group_action_button) != null })
        main.tap(R.id.create_group_action_button)
    }

    @Test
    fun segmentNameInvitePromptWelcomeBean() {
        // The phone number also gives Carla's uid below, which makes her a member of the seeded
        // group.
        val main = HomeKit.signIn("Carla", "+33611000161").get()
        // Carla is already in a group, which home lists.
        HomeKit.group("Old friends", HomeKit.member("Bob", "+33600000161"), HomeKit.uid("+33611000161"))
        // The seeded group only shows on home after a pull.
        HomeKit.pull(main)
        assertTrue(AppHost.waitFor { "Old friends" in HomeKit.texts(main) })
        startCreate(main)
        // Segmentation is on in the configuration: the segment sheet first; Family.
        val sheet = main.supportFragmentManager.findFragmentByTag("create_group")!!
        // The short idle lets the sheet's RecyclerView bind its rows, since getChildAt returns
        // only bound children; index 1 is the second row.
        sheet.requireView().findViewById<RecyclerView>(R.id.modal_recyclerview).also { AppHost.idle(200) }.getChildAt(1).performClick()
        // request is the intent home sent to GroupActivity; it is kept for the segment check and
        // to hand the result back at the end.
        val (request, controller) = main.opened(GroupActivity::class.java)
        assertEquals(GroupSegmentation.FAMILY, request.getSerializableExtra("group_segmentation"))
        val create = controller.get()

        // A name is needed before the group can be made.
        assertFalse(create.findViewById<View>(R.id.group_name_button).isEnabled)
        // The same input id serves the name step here and the prompt step later.
        type(create, R.id.text_input_username, "Weekend hikers")
        create.tap(R.id.group_name_button)
        assertTrue(AppHost.waitFor { create.findViewById<View>(R.id.btn_invite_friends_empty_share)?.isShown == true })
        // single throws if no group or more than one group has this name, so the name must be new
        // to the store.
        val group = db { groups.values.single { it.name == "Weekend hikers" } }
        assertEquals("family", group.segment)

        // Invite: the share sheet with the group's invite code, then next.
        create.tap(R.id.btn_invite_friends_empty_share)
        // The invite is looked up by the new group's id, and single requires exactly one invite
        // for it.
        val code = db { invites.values.single { it.groupId == group.id }.code }
        // Started activities are read one by one until the chooser appears; the sequence ends at
        // the first null, and first throws if no chooser was started.
        val share = generateSequence { shadowOf(create).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The share text sits in the intent wrapped inside the chooser, not in the chooser itself.
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text is passed as the failure message, so a failure shows what was actually
        // shared.
        assertTrue(text, "Weekend hikers" in text && code in text)
        create.tap(R.id.invite_friends_next)

        // The first prompt.
        assertTrue(AppHost.waitFor { create.findViewById<View>(R.id.prompt_create_send_button)?.isShown == true })
        type(create, R.id.text_input_username, "Where shall we walk next?")
        create.tap(R.id.prompt_create_send_button)
        assertTrue(AppHost.waitFor { create.findViewById<View>(R.id.bean_start_recording_button)?.isShown == true })
        // Exactly one prompt must exist for the group, with the typed text.
        assertEquals(listOf("Where shall we walk next?"), db { prompts.filter { it.groupId == group.id }.map { it.text } })

        // The welcome bean.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        create.tap(R.id.bean_start_recording_button)
        assertTrue(AppHost.waitFor { create.findViewById<View>(R.id.bean_recording_stop_button)?.isShown == true })
        // Lets about a second pass between starting and stopping the recording.
        AppHost.idle(1000)
        create.tap(R.id.bean_recording_stop_button)
        assertTrue(AppHost.waitFor { create.findViewById<View>(R.id.bean_done_send_button)?.isShown == true })
        create.tap(R.id.bean_done_send_button)
        // Sending the welcome bean finishes the creation activity.
        assertTrue(AppHost.waitFor { create.isFinishing })
        // single also checks that the group ends with exactly one bean.
        assertTrue(db { beans.values.single { it.groupId == group.id }.welcome })

        // Back on home, the new group opens.
        create.resultTo(main, request)
        assertTrue(AppHost.waitFor { main.supportFragmentManager.findFragmentByTag(MainActivity.GROUP_PAGE_FRAGMENT_TAG) is GroupPageFragment })
        assertTrue(AppHost.waitFor { "Weekend hikers" in HomeKit.texts(main) })
        // Back on home, both groups are listed.
        main.onBackPressed()
        // Back from the group page, home must list the old group and the new one together.
        assertTrue(HomeKit.texts(main).toString(), AppHost.waitFor { HomeKit.texts(main).containsAll(listOf("Old friends", "Weekend hikers")) })
    }
}
