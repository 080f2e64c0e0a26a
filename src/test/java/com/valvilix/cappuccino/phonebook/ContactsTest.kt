package com.valvilix.cappuccino.phonebook

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.home.HomeKit
import com.valvilix.cappuccino.home.HomeKit.db
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity
import com.valvilix.cappuccino.recorder.opened
import com.valvilix.cappuccino.recorder.resultTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * With permission, the phone book is uploaded (only what changed since the last upload), friends on the app come
 * first, others can be invited by SMS; the create and join buttons hand their choice back to home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ContactsTest {
    private fun open(main: MainActivity) = main.run {
        assertTrue(AppHost.waitFor { findViewById<View>(R.id.add_group_icon) != null })
        findViewById<View>(R.id.add_group_icon).performClick()
        opened(ContactsActivity::class.java)
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    private fun names(list: RecyclerView) = rows(list).map {
        (it.findViewById<TextView>(R.id.contact_title) ?: it.findViewById(R.id.invite_friends_name)).text.toString()
    }

    @Test
    fun uploadMatchInviteAndChoose() {
        val main = HomeKit.signIn("Hana", "+33611000181").get()
        val hana = HomeKit.uid("+33611000181")
        HomeKit.member("Fred", "+33600000182")
        PhoneBook.install("Gina" to "0600000183", "Fred" to "+33600000182")
        fun uploaded() = db { users[hana]!!.phoneBook.toMap() }

        // Without the permission, it is asked for and nothing is uploaded.
        open(main).second.get().also { AppHost.idle(500) }
        assertEquals(emptyMap<Int, String>(), uploaded())

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        var (request, controller) = open(main)
        var contacts = controller.get()
        var list = contacts.findViewById<RecyclerView>(R.id.contacts)
        assertTrue(AppHost.waitFor { list.childCount == 4 })
        assertEquals(mapOf(1 to "0600000183", 2 to "+33600000182"), uploaded())
        assertEquals(listOf("Friends already on Cappuccino", "Fred", "Invite your friends", "Gina"), names(list))
        assertTrue(rows(list)[1].findViewById<View>(R.id.invite_friends_check).isShown)

        // Gina is invited by SMS; then "create a group" goes back to home, which starts the creation.
        rows(list)[3].findViewById<View>(R.id.invite_contact_btn).performClick()
        val sms = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:0600000183", sms.dataString)
        assertEquals(contacts.getString(R.string.share_message_no_group), sms.getStringExtra("sms_body"))
        contacts.findViewById<View>(R.id.create_group_button).performClick()
        contacts.resultTo(main, request)
        val sheet = main.supportFragmentManager.findFragmentByTag("create_group") as DialogFragment
        sheet.dismiss()

        // Gina's number changed without a newer update time, Ivo and a contact without a name are new: only they are sent.
        PhoneBook.entries[0].phone = "0600000999"
        PhoneBook.entries += PhoneBook.Entry(3, "Ivo", "0600000184", System.currentTimeMillis() + 60_000)
        PhoneBook.entries += PhoneBook.Entry(4, "", "0600000185", System.currentTimeMillis() + 60_000)
        open(main).also { request = it.first; controller = it.second }
        contacts = controller.get()
        list = contacts.findViewById(R.id.contacts)
        assertTrue(AppHost.waitFor { list.childCount == 6 })
        assertEquals(mapOf(1 to "0600000183", 2 to "+33600000182", 3 to "0600000184", 4 to "0600000185"), uploaded())

        // "Join a group" goes back to home, which asks for the code.
        contacts.findViewById<View>(R.id.join_group_button).performClick()
        contacts.resultTo(main, request)
        assertTrue("Enter your invite code" in AppHost.visibleTexts(HomeKit.dialog().window!!.decorView))
    }
}
