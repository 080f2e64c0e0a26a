/*
 * Takes a new phone number through login to the name screen and checks that naming creates the
 * user in the backend store and opens the avatar screen. A blank name must leave the screen and
 * the stored name unchanged. The helper newUserOnNameScreen must run first, since it creates the
 * user record that userName reads.
 */
package com.valvilix.cappuccino.name

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.avatar.ui.AvatarFragment
import com.valvilix.cappuccino.name.ui.UserNameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A new user names itself; the user is created on the backend replacement, then the avatar screen opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserNameTest {

    private fun texts(a: Activity) = AppHost.visibleTexts(a.window.decorView)
    private fun top(a: Activity) = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Signs in with a number no member has, so the code leads to the name screen rather than home.
     */
    private fun newUserOnNameScreen(phone: String): Activity {
        val activity = SignIn.openPhoneScreen()
        SignIn.enterPhone(activity, phone)
        SignIn.enterCode(activity, SignIn.code(phone)!!)
        assertTrue(AppHost.waitFor { top(activity) is UserNameFragment })
        return activity
    }

    /**
     * single() throws unless exactly one user has this phone; right after sign-in that user exists
     * with a null name.
     */
    private fun userName(phone: String) = synchronized(AppHost.store) { AppHost.store.users.values.single { it.phone == phone }.name }

    @Test
    fun `a name creates the user and opens the avatar screen, a blank name shows the error`() {
        val phone = SignIn.newPhone()
        val activity = newUserOnNameScreen(phone)
        SignIn.enterName(activity, "   ")
        assertTrue(AppHost.waitFor(5) { texts(activity).contains(activity.getString(R.string.user_name_error_create_default, "invalid-argument")) })
        assertTrue(top(activity) is UserNameFragment)
        assertEquals(null, userName(phone))

        // Surrounding spaces are trimmed: "  Zoé Martin " is stored and shown as "Zoé Martin".
        SignIn.enterName(activity, "  Zoé Martin ")
        assertTrue(AppHost.waitFor { top(activity) is AvatarFragment })
        assertEquals("Zoé Martin", userName(phone))
        assertTrue(AppHost.waitFor { texts(activity).contains(activity.getString(R.string.avatar_header_name, "Zoé Martin")) })
    }
}
