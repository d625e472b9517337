/*
 * Shows a story ad as HTML in a full WebView, with explode enter and exit transitions. The HTML
 * comes from the "ntvStoryData" intent extra. A placeholder in it is replaced with the last slide
 * recorded in NtvUtils.trackedSlides for the story key, so playback can resume its tracking from
 * there. A JavaScript bridge named "nativoSDK" is added before loading, and the progress bar is
 * hidden once the page finishes.
 */
package net.sydalor.sdk.stories

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.transition.Explode
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.sydalor.core.Log

import com.bravevan.myapplication.R
import net.sydalor.sdk.utils.NtvUtils

open class NtvStoryAdActivity : Activity() {
    var storyKey: Int? = null
    lateinit var progressBar: ProgressBar

    /**
     * Declared final, so subclasses cannot change this setup.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this order matters.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.setAllowEnterTransitionOverlap(true)
        window.enterTransition = Explode()
        window.exitTransition = Explode()

        val storyData = intent.getStringExtra("ntvStoryData")
        // Defaults to -1 when the extra is absent.
        storyKey = intent.getIntExtra("ntvStoryKey",-1)
        setContentView(R.layout.activity_vast_web)

        val webView: WebView = findViewById<WebView>(R.id.webview)!!
        progressBar = findViewById<ProgressBar>(R.id.progressBar1)!!
        webView.getSettings().setJavaScriptEnabled(true)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // Registered before the page loads, so scripts in the story can call the bridge as soon as
        // they run.
        webView.addJavascriptInterface(NtvStoryJavaScriptInterface(this, storyKey),"nativoSDK")
        val startValue = if(NtvUtils.trackedSlides.containsKey(storyKey!!)) NtvUtils.trackedSlides.get(storyKey!!)!!.toInt() else -1
        // The quotes around the placeholder are replaced as well, so the script receives a bare
        // number. For example, a stored value of 3 gives 3, and a missing key gives -1. A missing
        // story extra throws here.
        val formattedStoryData = storyData!!.replace("\"@setSlideNumberTracked\"",startValue.toString())

        Log.debug("called slide to restart tracking "+
             if(NtvUtils.trackedSlides.containsKey(storyKey!!)) NtvUtils.trackedSlides.get(storyKey!!)!!.toInt() else -1)

        webView.setBackgroundColor((Color.BLACK))
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.setVisibility(View.GONE)
            }
        }
        // Loading the HTML with a base URL makes relative references and cookies resolve against
        // that origin.
        webView.loadDataWithBaseURL(
            "https://www.stories.example",
            formattedStoryData,
            "text/html; charset=utf-8",
            "UTF-8",
            null
        )

    }
}
