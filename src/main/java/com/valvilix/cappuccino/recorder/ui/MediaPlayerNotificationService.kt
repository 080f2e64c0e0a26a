package com.valvilix.cappuccino.recorder.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valvilix.cappuccino.R

/**
 * Runs while the recorded bean preview plays (RecorderDoneFragment starts it on play and stops it
 * on pause): it shows an ongoing notification that a recording is playing, removed when stopped.
 */
class MediaPlayerNotificationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.media_player_notification_channel),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_play)
            .setContentTitle(getString(R.string.media_player_notification_title))
            .setOngoing(true)
            .setSilent(true)
            .build()
        // Without the notification permission (API 33+) the preview plays on, unannounced.
        if (notificationManager.areNotificationsEnabled()) {
            try {
                notificationManager.notify(NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                timber.log.Timber.w(e)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    private companion object {
        const val CHANNEL_ID = "bean_preview"
        const val NOTIFICATION_ID = 4201
    }
}
