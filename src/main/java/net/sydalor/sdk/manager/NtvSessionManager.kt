/*
 * Renders session HTML from the core session layer in one off-screen WebView and reports that
 * WebView's user agent. loadHtml and the WebViewClient form a queue: while a page is loading, new
 * HTML waits in webRequestQueue, and each onPageFinished takes the next entry. Separately, a
 * process lifecycle observer adds a default-preferences listener on start and removes it on stop.
 * Any preference change then starts CoreSessionManager.refreshSession on the IO dispatcher.
 */
package net.sydalor.sdk.manager

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreSessionDelegate
import com.sydalor.core.CoreSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Session delegate that renders session HTML in a hidden web view, one page at a time,
 * and supplies that web view's user agent.
 */
class NtvSessionManager(private val context: Context) : CoreSessionDelegate {

    private val webView = WebView(context.applicationContext)
    private val userAgent: String
    /**
     * True from the moment loadHtml hands a page to the WebView until onPageFinished; this flag
     * alone decides whether new HTML is queued.
     */
    private var pageLoading = false
    /**
     * Being a set, identical HTML queued twice during one load is kept once; mutableSetOf keeps
     * insertion order, so first() yields the oldest pending entry.
     */
    private val webRequestQueue: MutableSet<String> by lazy { mutableSetOf<String>() }

    /**
     * Listens to Shared Preferences changes.
     */
    private val privacySettingChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        CoroutineScope(Dispatchers.IO).launch {
            //Refreshing client session
            CoreSessionManager.refreshSession()
        }
    }

    init {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        with(webView.settings) {
            javaScriptEnabled = true
        }
        // Read once here and cached, so getUserAgent returns the same string for the life of this
        // instance.
        userAgent = webView.settings.userAgentString
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageLoading = false
                if (webRequestQueue.isNotEmpty()) {
                    val firstUrl = webRequestQueue.first()
                    // Removing the entry before loading keeps it from loading twice; loadHtml sets
                    // pageLoading to true again, so HTML arriving in the meantime is queued.
                    webRequestQueue.remove(firstUrl)
                    loadHtml(firstUrl)
                }
            }
        }

        registerForLifecycle()
    }

    private fun registerForLifecycle() {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> registerPreferenceListener()
                Lifecycle.Event.ON_STOP -> unregisterPreferenceListener()
                else -> Unit
            }
        }

        // Only a LifecycleOwner context can report its state; an Application context or any other
        // context gives false, so registration then waits for the process ON_START event.
        val lifecycleStarted = when (context) {
            is LifecycleOwner -> context
            else -> null
        }?.let { it.lifecycle }?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: false

        if (lifecycleStarted) {
            registerPreferenceListener()
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Register for default shared preference changes.
     */
    fun registerPreferenceListener() {
        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            preferences.registerOnSharedPreferenceChangeListener(privacySettingChangeListener)
        } catch (e: Exception) {
            CoreErrorReporting.reportMessage("NtvSessionManager failed to registerForSharedPreference. Exception:$e")
        }
    }

    /**
     * Unregister for default shared preference changes.
     */
    fun unregisterPreferenceListener() {
        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            preferences.unregisterOnSharedPreferenceChangeListener(privacySettingChangeListener)
        } catch (e: Exception) {
            CoreErrorReporting.reportMessage("NtvSessionManager failed to unregisterForSharedPreference. Exception:$e")
        }
    }

    /**
     * Loads the HTML at once when no page is loading, and otherwise queues it for onPageFinished.
     */
    override fun loadHtml(html: String) {
        if (pageLoading) {
            webRequestQueue.add(html)
        } else {
            pageLoading = true
            // No base URL or history URL is given; the string is loaded as text/html in UTF-8.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    override fun getUserAgent(): String? = userAgent
}
