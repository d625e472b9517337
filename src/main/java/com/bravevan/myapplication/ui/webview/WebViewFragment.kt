/*
 * Shows a web page inside the app with back and forward controls in the options menu. onCreate
 * reads the URL from the navigation arguments and tags it as in-app, onCreateView inflates the
 * binding, and onViewCreated configures the WebView and loads the tagged URL. The inner client
 * shows a progress bar while a page loads and sends mailto: and tel: links to other apps through
 * intents. Binding is accessed with ?. everywhere except the settings block, which needs
 * onCreateView to have run first.
 */
package com.bravevan.myapplication.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.bravevan.myapplication.R
import app.ui.binding.BaseWebProgressBinding
import app.ui.common.getNavBinding
import web.BaseWebFragment
import web.WebViewArgs
import web.WebViewViewModel

class WebViewFragment : BaseWebFragment() {

    private val viewModel: WebViewViewModel by viewModels()
    /**
     * Null until onCreateView, so the ?. calls elsewhere do nothing while it is unset.
     */
    private var binding: BaseWebProgressBinding? = null
    /**
     * Holds the tagged address after onCreate; when the argument is null it stays null and nothing
     * is loaded.
     */
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = WebViewArgs.fromBundle(requireArguments())
        url = args.webviewUrl
        // Drop a trailing slash and mark the page as opened inside the app
        url?.let {
            // Appends "inapp=true" as a query parameter, so "a.com/x/" becomes
            // "a.com/x?inapp=true" and "a.com/?q=1" becomes "a.com/?q=1&inapp=true".
            val sep = if (it.contains('?')) '&' else '?'
            // The separator is chosen from the string before the slash is dropped, so
            // "a.com/?q=1/" becomes "a.com/?q=1&inapp=true".
            url = if(it.endsWith('/'))
                it.dropLast(1)+"${sep}inapp=true"
            else
                "$it${sep}inapp=true"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.web_view_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseWebProgressBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.web_view_menu_back -> {
                // A null binding compares unequal to true, so with no view this branch navigates
                // up.
                if(binding?.webView?.canGoBack()==true){
                    binding?.webView?.goBack()
                }else{
                    getNavBinding().navigateUp()
                }
                // Returning true marks the item as handled whichever branch ran.
                return true
            }

            R.id.web_view_menu_forward -> {
                binding?.webView?.goForward()
                return true
            }

        }
        // False for any other item lets the usual menu handling continue.
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this call onCreateOptionsMenu is not invoked and the back and forward items
        // never appear.
        setHasOptionsMenu(true)
        binding!!.webView.settings.apply {
            javaScriptEnabled = true
            setGeolocationEnabled(true)
            setSupportZoom(true)
            domStorageEnabled = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
        }
        binding?.webView?.isVerticalScrollBarEnabled = false
        binding?.webView?.isHorizontalFadingEdgeEnabled = false
        // The custom client drives the progress bar and link handling; the chrome client is the
        // default one.
        binding?.webView?.webViewClient = WebViewClientImpl()
        binding?.webView?.webChromeClient = WebChromeClient()
        url?.let {
            binding?.webView?.loadUrl(it)
        }
    }

    inner class WebViewClientImpl : WebViewClient() {
        override fun onPageCommitVisible(
            view: WebView,
            url: String
        ) {
            super.onPageCommitVisible(view, url)
            // Hiding on commit as well as on finish removes the bar as soon as the new page is
            // drawn.
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Shown again for each new page, including navigation inside the WebView.
            binding?.progressBar?.visibility = View.VISIBLE
        }

        // mailto: links open an e-mail composer, tel: links open the dialer
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when a link is tapped.
            val context: Context = requireActivity()
            if (url.startsWith("mailto:")) {
                // Colons after the scheme are escaped before parsing
                val address = url.substring(7).replace(Regex(":"), "%3A")
                val mailTo = MailTo.parse("mailto:$address")
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("plain/text")
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                    .putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                    .putExtra(Intent.EXTRA_TEXT, mailTo.body)
                context.startActivity(intent)
                // Returning true stops the WebView from trying to load the mailto URL itself.
                return true
            }
            if (url.startsWith("tel:")) {
                // The dialer opens with the number filled in and does not place the call.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                return true
            }
            // Any other URL is left for the WebView to load.
            return false
        }
    }
}
