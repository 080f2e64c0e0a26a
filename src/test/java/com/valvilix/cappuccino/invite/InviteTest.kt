/*
 * Walks the invite flow from a group page. Eva signs in, and Bob, one of the app's users, owns a
 * group she belongs to. The phone book holds Fred, also a user, and Gina, who is not. Home is
 * pulled to reload, the group page is opened, and its invite menu item starts the invite activity,
 * which is followed as the system would. The test then checks the stored invite code, that only
 * Fred is listed, the SMS intent, the share-sheet text, and that Next becomes enabled once an
 * invite has gone out.
 */
package com.valvilix.cappuccino.invite

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.creategroup.ui.GroupActivity
import com.valvilix.cappuccino.home.HomeKit
import com.valvilix.cappuccino.home.HomeKit.db
import com.valvilix.cappuccino.phonebook.PhoneBook
import com.valvilix.cappuccino.recorder.opened
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From a group's page, an invite code is made for the group and sent by SMS to a friend or through the share sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class InviteTest {
    @Test
    fun inviteBySmsAndShareSheet() {
        val main = HomeKit.signIn("Eva", "+33611000171").get()
        val bob = HomeKit.member("Bob", "+33600000171")
        // Fred gets a backend account, but Gina does not, so the later check that the friends list
        // holds exactly one row depends on this split.
        HomeKit.member("Fred", "+33600000172")
        val pottery = HomeKit.group("Pottery", bob, HomeKit.uid("+33611000171"))
        PhoneBook.install("Fred" to "+33600000172", "Gina" to "0600000173")
        // Granted before the invite screen opens, so that the screen can read the contacts
        // installed above.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_CONTACTS)

        // The group was stored after sign-in, so home only shows it after this pull makes it
        // reload its groups.
        HomeKit.pull(main)
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.group_title) != null })
        main.findViewById<View>(R.id.group_title).performClick()
        assertTrue(AppHost.waitFor { main.supportFragmentManager.findFragmentByTag("GROUP_PAGE_FRAGMENT_TAG")?.isResumed == true })
        AppHost.idle(500)
        assertTrue(shadowOf(main).clickMenuItem(R.id.invite_group))
        val invite = main.opened(GroupActivity::class.java).second.get()

        // A code for the group; friends from the phone book who use the app are listed.
        assertTrue(AppHost.waitFor { db { invites.values.any { it.groupId == pottery.id } } })
        // single() fails if the screen created more than one code for the group.
        val code = db { invites.values.single { it.groupId == pottery.id }.code }
        val list = invite.findViewById<RecyclerView>(R.id.invite_friends_list)
        assertTrue(AppHost.waitFor { list.isShown && list.childCount == 1 })
        assertEquals("Fred", list.getChildAt(0).findViewById<TextView>(R.id.invite_friends_name).text.toString())

        // Next waits for an invite to be sent.
        assertTrue(!invite.findViewById<View>(R.id.invite_friends_next).isEnabled)
        // By SMS to Fred, then through the share sheet.
        list.getChildAt(0).performClick()
        // Other started activities are skipped, and the first ACTION_SENDTO intent is taken as the
        // SMS.
        val sms = generateSequence { shadowOf(invite).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        assertEquals("smsto:+33600000172", sms.dataString)
        assertEquals("Join my group Pottery on Cappuccino with the invite code $code", sms.getStringExtra("sms_body"))
        invite.findViewById<View>(R.id.btn_invite_friends_share).performClick()
        // The share button starts a chooser whose wrapped intent sits under EXTRA_INTENT. Its text
        // must equal the SMS body.
        val share = shadowOf(invite).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(sms.getStringExtra("sms_body"), share.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(invite.findViewById<View>(R.id.invite_friends_next).isEnabled)
    }
}
