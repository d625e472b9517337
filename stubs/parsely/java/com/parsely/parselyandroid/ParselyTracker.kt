// Stand-in for the Parse.ly Android SDK (com.parsely:parsely is not served): one shared tracker that keeps the page views it is sent.
package com.parsely.parselyandroid

import android.content.Context
import android.util.Log
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class ParselyTracker private constructor(val siteId: String, val context: Context) {
    /** One tracked page view; [pvid] is new for every call. */
    data class PageView(
        val url: String,
        val urlRef: String,
        val siteId: String,
        val pvid: String,
        val timestamp: Long,
    )

    private val tracked = CopyOnWriteArrayList<PageView>()

    /** Page views tracked so far, oldest first. Nothing is sent: there is no Parse.ly server here. */
    val pageViews: List<PageView> get() = tracked.toList()

    fun trackPageview(url: String, urlRef: String = "") {
        if (url.isBlank()) {
            Log.e("Parsely", "url cannot be empty")
            return
        }
        tracked.add(PageView(url, urlRef, siteId, UUID.randomUUID().toString(), System.currentTimeMillis()))
    }

    companion object {
        @Volatile
        private var instance: ParselyTracker? = null

        /**
         * Creates the shared tracker of the app; a second call for the same app throws, as
         * re-initialization is not supported. (A test run may start several apps in one JVM.)
         */
        @JvmStatic
        @Synchronized
        fun init(siteId: String, context: Context) {
            if (instance?.context === (context.applicationContext ?: context)) {
                throw ParselyAlreadyInitializedException()
            }
            instance = ParselyTracker(siteId, context.applicationContext ?: context)
        }

        /** The shared tracker; throws when [init] has not run. */
        @JvmStatic
        fun sharedInstance(): ParselyTracker = instance ?: throw ParselyNotInitializedException()
    }
}
