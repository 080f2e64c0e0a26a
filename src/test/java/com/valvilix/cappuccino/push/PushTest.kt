/*
 * A Robolectric test that builds CappuccinoFirebaseMessagingService directly and calls it for a
 * signed-in user. It sends messages while the notification permission is denied and then granted,
 * and reads what was posted through the shadow NotificationManager. It then sends two tokens,
 * polling the shared AppHost.store until each one appears on that user's record. Each permission
 * change is made before the message it applies to.
 */
package com.valvilix.cappuccino.push

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The app's messaging service posts a notification that opens the app, and sends each new token to the replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTest {

    /**
     * The gcm.n.* keys make up the message's notification part, and the service's title and body
     * are taken from them, as the assertions below show.
     */
    private fun message(title: String, body: String) =
        RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", body); putString("from", "sender") })

    @Test
    fun `a message posts a notification that opens the app when permitted, a new token reaches the replacement`() {
        val phone = SignIn.newPhone()
        SignIn.closeNews(SignIn.signIn("Pia", phone))
        val service = Robolectric.buildService(CappuccinoFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(AppHost.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        shadowOf(AppHost.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message("Nope", "not permitted"))
        // With POST_NOTIFICATIONS denied, nothing is posted, not even a silent notification.
        assertEquals(0, notifications.allNotifications.size)

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message("New bean", "Leo sent a bean to Family"))
        service.onMessageReceived(message("Reaction", "Sam reacted to your bean"))
        val posted = notifications.allNotifications.map { shadowOf(it).contentTitle.toString() to shadowOf(it).contentText.toString() }
        // The comparison uses sets, so the order in which allNotifications lists them does not
        // matter.
        assertEquals(setOf("New bean" to "Leo sent a bean to Family", "Reaction" to "Sam reacted to your bean"), posted.toSet())
        // savedIntents.last() is the intent the PendingIntent would start; only the first
        // notification's intent is checked.
        val open = shadowOf(notifications.allNotifications.first().contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, open.component!!.className)

        for (token in listOf("device-token-1", "device-token-2")) {
            service.onNewToken(token)
            // The user is found by phone, and single() fails on zero or several matches. The store
            // is read under its own lock, and the loop shows that the second token replaces the
            // first.
            assertTrue(AppHost.waitFor { synchronized(AppHost.store) { AppHost.store.users.values.single { it.phone == phone }.pushToken } == token })
        }
    }
}
