/*
 * Sends two push messages to FirebaseService on a background thread. It checks that each message
 * becomes a notification whose tap opens that message's story, and that the big picture is
 * attached only when its image downloads. The image URLs point at the class-wide StandInServer,
 * and the Picasso provider declared in the manifest is created by hand before the service is
 * built.
 */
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
import org.junit.Assert.assertNull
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
        // The provider is looked up by its authority, so its class name comes from the manifest
        // rather than from the test.
        val picasso = context.packageManager.resolveContentProvider("com.bravevan.myapplication.com.squareup.picasso", 0)!!
        // Creating the provider with its manifest info gives the image library its context before
        // the service needs it.
        Robolectric.buildContentProvider(Class.forName(picasso.name) as Class<ContentProvider>).create(picasso)
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        // The second message's image is missing at the server.
        val messages = listOf("placeholder-blue" to PARK, "no-such-image" to GUMBO).map { (image, url) ->
            RemoteMessage(Bundle().apply {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", "Breaking news")
                putString("gcm.n.body", "Council approves the park")
                // In these messages, gcm.n.link carries the image URL, built on the server's base
                // URL. url carries the story that the notification opens.
                putString("gcm.n.link", server.baseUrl() + "/images/$image.png")
                putString("url", url)
            })
        }
        var failure: Throwable? = null
        // The messages are handled off the main thread, as Firebase delivers them. runCatching
        // keeps any exception, and it is rethrown on the test thread after join, where JUnit
        // reports it.
        Thread { runCatching { messages.forEach { service.onMessageReceived(it) } }.onFailure { failure = it } }.apply { start(); join() }
        failure?.let { throw it }

        val manager = context.getSystemService(NotificationManager::class.java)
        // Each notification opens its own message's story.
        val byStory = shadowOf(manager).allNotifications.associateBy { shadowOf(it.contentIntent).savedIntent.getStringExtra("url") }
        assertEquals(setOf(PARK, GUMBO), byStory.keys)
        assertEquals("Breaking news", byStory[PARK]!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotNull(byStory[PARK]!!.extras.get(Notification.EXTRA_PICTURE))
        // The missing image leaves the second notification without EXTRA_PICTURE, yet it is still
        // posted.
        assertNull(byStory[GUMBO]!!.extras.get(Notification.EXTRA_PICTURE))
    }

    companion object {
        const val PARK = "https://www.news.example/news/2025/05/city-council-approves-riverfront-park-plan.html"
        const val GUMBO = "https://www.news.example/life-and-culture/2025/05/local-chef-gumbo-wins-regional-cook-off.html"
        /**
         * As a ClassRule, one StandInServer serves every test in the class.
         */
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
