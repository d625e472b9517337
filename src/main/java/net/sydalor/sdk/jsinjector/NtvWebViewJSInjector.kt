package net.sydalor.sdk.jsinjector

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.Log
import gk.X_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lk.p_2
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.utils.WebTrackUtil
import java.util.WeakHashMap

/**
 * The purpose of this Singleton class is to inject provided URL to a client web view.
 */
@SuppressLint("SetJavaScriptEnabled")
class NtvWebViewJSInjector private constructor() {

    /**
     * Appended as the query parameter name that carries the session's visitor value.
     */
    private val visitorParamName = "ntv_visitor"

    companion object {

        /**
         * Static instance that needs to be used to call the only available function.
         * Created on first access.
         */
        @JvmStatic
        var instance: NtvWebViewJSInjector? = null
            get() {
                if (field == null) {
                    field = NtvWebViewJSInjector()
                }
                return field
            }
    }

    /**
     * Scroll trackers cached per web view.
     */
    private val trackUtilsByView: MutableMap<WebView, WebTrackUtil> = WeakHashMap(3)

    /**
     * Uses provided view by the SDK to inject provided URL by the SDK into it.
     * @param view Provided view by the SDK to inject the URL into.
     * @param url The URL needs to be injected into provided view.
     * @param isResponsive Indicates whether injected ad is responsive or not.
     */
    fun injectLoadJS(view: WebView, url: String, isResponsive: Boolean) {
        // The visitor ID is appended on this dispatcher first; all view work happens afterwards
        // inside the withContext block.
        CoroutineScope(X_2.a).launch {
            var finalUrl = url

            // With no "visitor" session variable the URL is used unchanged.
            CoreSessionManager.getSessionVariable("visitor")?.apply {
                try {
                    val sb = Uri.Builder().encodedPath(finalUrl)
                    sb.appendQueryParameter(visitorParamName, this)
                    finalUrl = sb.build().toString()
                } catch (e: Exception) {
                    val error = CoreCompositeError(e, "Failed to append visitorID to loadJS")
                    CoreErrorReporting.recordError(error)
                }
            }

            withContext(p_2.a){

                try {
                    var responsiveAd = isResponsive
                    // An ad is also treated as responsive when the parent scroll view's content is
                    // taller than the scroll view. For example, content 2400 px in an 1800 px view
                    // makes it responsive.
                    val scrollView = NtvUtils.findParentScrollView(view)
                    scrollView?.apply {
                        val contentSize = getChildAt(0).height
                        val scrollViewSize = scrollView.height
                        responsiveAd = isResponsive || contentSize > scrollViewSize
                    }

                    //Adding 'data-ntv-sdk' attribute on script tag
                    val loadJS = String.format(
                        CoreConfigService.getConfig().loadJsFormat, finalUrl,
                        if (responsiveAd) "script.setAttribute('data-ntv-sdk','true');" else ""
                    )

                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptThirdPartyCookies(view, true)

                    with(view.settings) {
                        // JavaScript is enabled before the load so the injected script can run.
                        javaScriptEnabled = true
                    }

                    view.loadUrl(loadJS)

                    if (responsiveAd) {
                        //Hiding the vertical scroll bar
                        view.isVerticalScrollBarEnabled = false

                        //Not acting as a scroll container
                        view.isScrollContainer = false

                        // One tracker is kept per web view. Weak keys let a discarded web view
                        // drop its tracker.
                        var webTrackUtil = trackUtilsByView[view]
                        if (webTrackUtil == null) {
                            webTrackUtil = WebTrackUtil()
                            //Caching track util against the webview
                            trackUtilsByView[view] = webTrackUtil
                        }

                        // scrollView is null here when the ad was marked responsive without a
                        // parent scroll view.
                        webTrackUtil.sendScrollEventsToJS(view, scrollView, view.y)
                    }

                } catch (e: Exception) {
                    val error = CoreCompositeError(e, "Failed inject loadJS")
                    CoreErrorReporting.recordError(error)
                    Log.error("Failed to inject ad unit in web view", e)
                }
            }

        }
    }
}
