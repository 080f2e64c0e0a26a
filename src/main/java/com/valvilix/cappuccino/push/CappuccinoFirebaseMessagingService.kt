/*
 * Receives push messages, passing Instabug chat replies to Instabug's own display and turning
 * every other message into a system notification that opens MainActivity. Dependencies are
 * injected in onCreate, so sendTokenUseCase is set before any message or token callback runs. When
 * the push token is refreshed, onNewToken hands it to SendTokenUseCase in a coroutine, because
 * send suspends. The companion's buildNotif is shared so other code can build the same kind of
 * notification without the service.
 */
package com.valvilix.cappuccino.push

import android.Manifest
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.main.ui.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class CappuccinoFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Registers the "channel_default" channel on every call and returns the builder unbuilt,
         * so callers may adjust it before calling build().
         */
        fun buildNotif(context: Context, title: String, content: String): NotificationCompat.Builder {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

            val channelId = "channel_default"

            // The channel is named after the app and uses default importance, matching the
            // priority set on the builder below.
            val notificationChannel = NotificationChannel(
                channelId,
                context.getString(R.string.app_name),
                android.app.NotificationManager.IMPORTANCE_DEFAULT
            )

            // Creating a channel that already exists with the same values has no effect, so
            // repeated calls are harmless.
            notificationManager.createNotificationChannel(notificationChannel)

            // Create the intent that needs to be triggered
            val intent = Intent(context, MainActivity::class.java)

            // Build the pending intent which is going to execute the supplied task
            val pendingIntent = TaskStackBuilder.create(context).run {
                // Add the intent, which inflates the back stack, it is used to move to the next
                addNextIntentWithParentStack(intent)

                // Build a pending intend for the back stack
                getPendingIntent(
                    0,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            // BigTextStyle shows the whole body when expanded, while setContentText shows it
            // truncated when collapsed; auto-cancel dismisses the notification on tap.
            return NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_menu_cappuccino_notifs)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setChannelId(channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(content)
                )
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        }
    }

    /**
     * Set by AndroidInjection.inject in onCreate, not through a constructor.
     */
    @Inject
    lateinit var sendTokenUseCase: SendTokenUseCase

    override fun onCreate() {
        // Injection runs before super.onCreate so the field is ready before any callback.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Timber.i("Message received: $remoteMessage")

        when {
            // Instabug decides from the data payload alone whether the message is one of its chat
            // replies.
            com.instabug.chat.Replies.isInstabugNotification(remoteMessage.data) -> com.instabug.chat.Replies.showNotification(
                remoteMessage.data
            )
            else -> {
                // A message without a notification part, such as a data-only message, yields a
                // notification with an empty title and text.
                val notification = buildNotif(
                    context = this,
                    title = remoteMessage.notification?.title ?: "",
                    content = remoteMessage.notification?.body ?: "",
                ).build()

                remoteMessage.messageType

                // On Android 13 and later this permission must be granted at runtime; without it
                // the message is only logged and no notification is shown.
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }

                // A random id makes each message a separate notification instead of replacing the
                // previous one.
                NotificationManagerCompat.from(this).notify(Random.nextInt(), notification)
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")

        // Launching the coroutine lets onNewToken return at once while send suspends on network
        // work.
        GlobalScope.launch {
            sendTokenUseCase.send(token)
        }
    }
}
