package com.valvilix.cappuccino.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject

/**
 * Reads from the system whether the user lets the app post notifications.
 */
class NotificationManagerImpl @Inject constructor(private val context: Context) : NotificationManager {

    override val areNotificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
