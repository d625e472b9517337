/*
 * Turns incoming push messages into system notifications and forwards token refreshes.
 * onMessageReceived checks the data and notification fields and builds a NavActivity intent
 * carrying the url, id, image, title and body. It then posts a high-priority notification, which
 * may show a downloaded picture, and logs the receipt through the injected logger. onNewToken only
 * asks the token repository to send a token.
 */
package com.bravevan.myapplication.notifications.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import token.FirebaseTokenRepository
import com.bravevan.domain.analytics.datadog.ACTION
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import k7.BaseMessagingService
import app.analytics.push.Logger2

@AndroidEntryPoint
class FirebaseService : BaseMessagingService() {
    /**
     * Injected by Hilt when the service is created, before any message arrives.
     */
    @Inject
    lateinit var logger: Logger2
    @Inject
    lateinit var firebaseTokenRepository: FirebaseTokenRepository

    /**
     * A message produces no notification and no log entry if its data has no non-blank url, or if
     * both its title and its body are blank.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val url = remoteMessage.data["url"]
        if (url.isNullOrBlank().not()) {
            val messageTitle = remoteMessage.notification?.title
            val messageBody = remoteMessage.notification?.body

            if (messageTitle.isNullOrBlank() && messageBody.isNullOrBlank()) {
                return
            }

            val url = remoteMessage.data["url"]

            // The message id is read from the google.c.a.c_id extra of the message converted to an
            // intent. Because also runs even when that id is null, a notification is still posted,
            // with a null message_id.
            Intent().apply {
                putExtras(remoteMessage.toIntent())
            }.extras?.get("google.c.a.c_id")?.toString().also { id ->

                val messageImage = remoteMessage.notification?.link?.let {
                    Uri.parse(it.toString())
                }?.toString()

                // CLEAR_TOP means that if NavActivity is already in the task, the activities above
                // it are closed and the existing instance receives this intent.
                val intent = Intent(this, NavActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("url", url)
                    putExtra("message_id", id)
                    putExtra("message_image", messageImage.toString())
                    putExtra("message_title", messageTitle)
                    putExtra("message_body", messageBody)
                }

                // A distinct request code per message keeps each pending intent's extras separate.
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    System.currentTimeMillis().toInt() /* Request code */,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The channel is created on every message, but re-creating it with the same id
                // does not add a second channel.
                val channel = NotificationChannel(
                    "advance_channel_id",
                    "Notifications",
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "General Purpose Notifications"
                }

                notificationManager.createNotificationChannel(channel)

                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                // The builder's channel id must match the channel created above, or the
                // notification is not shown on Android 8 and later.
                val notificationBuilder = NotificationCompat.Builder(this, "advance_channel_id").apply {
                    setSmallIcon(R.drawable.advance_logo)
                    setContentText(messageBody)
                    setAutoCancel(true)
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setSound(defaultSoundUri)
                    setContentIntent(pendingIntent)

                    // The title is set only when it is non-empty, while the body text is set even
                    // when it is null.
                    if (!messageTitle.isNullOrEmpty())
                        setContentTitle(messageTitle)

                    messageImage?.let { imageUrl ->
                        try {
                            // Picasso's get blocks until the image loads, so this depends on
                            // onMessageReceived running off the main thread. Only an IOException
                            // falls back to a plain notification.
                            val bitmap = Picasso.get().load(Uri.parse(imageUrl)).get()
                            bigPictureStyle.bigPicture(bitmap)
                            setStyle(bigPictureStyle)
                        } catch (e: IOException) {
                            // Show the notification without the image.
                        }
                    }
                }

                // The current millisecond time cut to an Int is used as the notification id, so
                // messages arriving in different milliseconds stack instead of replacing each
                // other.
                notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
                logger.logPush(ACTION.RECEIVE, messageTitle, messageBody, id, messageImage.toString())
            }
        }
    }

    /**
     * The token parameter is not used here, and sendToken is called with no arguments.
     */
    override fun onNewToken(token: String) {
        firebaseTokenRepository.sendToken()
    }
}
