package com.bravevan.myapplication.ui.articles.feeds.adapter.nativo

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The landing page of a sponsored story. MainActivityBase registers it with the sponsored-content
 * SDK, and a feed's section adapter (story.NativoSectionAdapter.needsDisplayLandingPage) starts
 * the landing-page intent the SDK hands over; the page the intent points at is shown here.
 */
class SponsoredContentActivity : Activity() {

    /**
     * Set in onCreate before any other use.
     */
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links inside the sponsored page stay in this screen.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // An intent without a data URI loads nothing, and the page stays blank.
        intent.dataString?.let { webView.loadUrl(it) }
    }
}
