package com.valvilix.cappuccino.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver

import com.valvilix.cappuccino.R

/**
 * Helper for building the music playback notification
 * and registering its notification channel.
 */
object MediaStyleHelper {

    private const val MUSIC_CHANNEL_ID = "channel_music"

    /**
     * Build a notification builder for the given media session, showing [title]
     * as content text. On Android O and newer the silent music channel is
     * registered first.
     **/
    fun from(
        context: Context,
        mediaSession: MediaSessionCompat,
        title: String
    ): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager // ktlint-disable max-line-length

            // Once a channel with this ID exists, the system ignores later changes to its
            // importance, sound or lights, so editing these values leaves installed channels as
            // they are.
            val mChannel = NotificationChannel(MUSIC_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW).apply { // ktlint-disable max-line-length
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    setSound(null, null)
                    setShowBadge(false)
                    enableLights(false)
                    enableVibration(false)
                }

            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel)
        }

        val controller = mediaSession.controller

        // Create the builder for the notification.
        val builder = NotificationCompat.Builder(context, MUSIC_CHANNEL_ID)
            .setContentText(title)
            .setChannelId(MUSIC_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_menu_cappuccino_notifs)
            .setContentIntent(controller.sessionActivity)
            .setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                    PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // The caller still adds actions and the media style before posting.
        return builder
    }
}
