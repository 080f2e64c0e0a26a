/*
 * Checks joining groups by invite code from home. Bob owns two groups and creates a real code for
 * each through his own backend calls. The test then adds two hand-made invites for the choir: one
 * with no seats left and one that has expired. An unknown code and the two bad ones each have to
 * show their own error, and none of them may add a member. After that, the two real codes join
 * their groups, which then appear on home.
 */
package com.valvilix.cappuccino.join

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.home.HomeKit
import com.valvilix.cappuccino.home.HomeKit.texts
import com.valvilix.cappuccino.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Store
import java.time.Duration
import java.time.Instant

/** An invite code joins its group, which then shows on home; a wrong, full or expired code shows its error. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class JoinGroupTest {
    /**
     * Waits for home's invite-code button, opens its dialog, types [code] into the dialog's first
     * EditText, and confirms with the positive button.
     */
    private fun join(main: MainActivity, code: String) {
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.invite_code_action_button) != null })
        main.findViewById<View>(R.id.invite_code_action_button).performClick()
        AppHost.idle(200)
        val dialog = HomeKit.dialog()
        HomeKit.find(dialog.window!!.decorView, EditText::class.java)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun joinWithInviteCode() {
        val main = HomeKit.signIn("Jade", "+33611000151").get()
        val bob = HomeKit.member("Bob", "+33600000151")
        val chess = HomeKit.group("Chess club", bob)
        val choir = HomeKit.group("Choir", bob)
        // The code is read from the "id" field of the backend's JSON answer.
        val chessCode = HomeKit.call(bob, "POST", "group/${chess.id}/code").json().get("id").asString
        val choirCode = HomeKit.call(bob, "POST", "group/${choir.id}/code").json().get("id").asString
        HomeKit.db {
            // This invite is still valid but has 0 seats, so joining with it should be refused
            // with the no-seats error.
            invites["111111"] = Store.Invite("111111", choir.id, Instant.now(), Instant.now().plus(Duration.ofDays(7)), 0)
            // This one has 10 seats but expired a day ago, so only its date can cause the expired
            // error.
            invites["222222"] = Store.Invite("222222", choir.id, Instant.now().minus(Duration.ofDays(8)), Instant.now().minus(Duration.ofDays(1)), 10)
        }

        for ((code, error) in listOf("999999" to "Unknown invite code", "111111" to "No seats left for this invite code",
                "222222" to "This invite code has expired")) {
            join(main, code)
            assertTrue(texts(main).toString(), AppHost.waitFor { error in texts(main) })
            // The next error waits for this one to leave: a queued snackbar is only weakly held until it shows.
            assertTrue(AppHost.waitFor { error !in texts(main) })
        }
        // After the three refused codes, the choir still holds only its owner, Bob.
        assertEquals(1, HomeKit.db { choir.members.size })

        join(main, chessCode)
        assertTrue(texts(main).toString(), AppHost.waitFor { "Chess club" in texts(main) })
        join(main, choirCode)
        // The second join must add the choir without dropping the chess club from home.
        assertTrue(texts(main).toString(), AppHost.waitFor { "Choir" in texts(main) && "Chess club" in texts(main) })
        assertTrue(HomeKit.uid("+33611000151") in HomeKit.db { choir.members.keys })
    }
}
