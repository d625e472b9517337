package com.bravevan.myapplication.notifications.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testing.StandInServer
import testing.installApp

/** Push messages, delivered to the app's messaging service as Firebase delivers them (off the main thread). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FirebaseServiceTest {

    @Before
    fun install() = installApp()

    @Test
    fun aPushWithAnImagePostsANotificationWithTheBigPicture() {
        // The platform creates the providers the manifest declares before the app's code runs.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val picasso = context.packageManager.resolveContentProvider("com.bravevan.myapplication.com.squareup.picasso", 0)!!
        Robolectric.buildContentProvider(Class.forName(picasso.name) as Class<ContentProvider>).create(picasso)
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Breaking news")
            putString("gcm.n.body", "Council approves the park")
            putString("gcm.n.link", server.baseUrl() + "/images/placeholder-blue.png")
            putString("url", "https://www.news.example/news/2025/05/city-council-approves-riverfront-park-plan.html")
        })
        var failure: Throwable? = null
        Thread { runCatching { service.onMessageReceived(message) }.onFailure { failure = it } }.apply { start(); join() }
        failure?.let { throw it }

        val manager = context.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Breaking news", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
