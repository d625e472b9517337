/*
 * When run, takes the landing-page injectable from the injector and resizes its content web view.
 * The height becomes heightRatio times the screen density, and the width becomes the full screen
 * width in pixels. It returns quietly when no injectable is available and logs any exception
 * instead of throwing it.
 */
package app.nativead

import com.sydalor.core.Log
import net.sydalor.sdk.injectable.NtvLandingPageInjectable
import net.sydalor.sdk.injector.NtvLandingPageInjector

class ResizeWebViewTask(
    private val injector: NtvLandingPageInjector,
    private val heightRatio: Float
) : Runnable {
    override fun run() {
        // Nothing happens when get() yields null.
        val injectable = injector.b.get() as NtvLandingPageInjectable?
        if (injectable == null) return

        try {
            Log.e("Resizing webview")
            val params =
                injectable.contentWebView.layoutParams

            val res = injectable.contentWebView.resources

            if (params != null) {
                val density = res?.displayMetrics?.density

                // Scale the height by the screen density
                val height = (heightRatio * density!!).toInt()
                params.height = height
            }
            params?.width = res!!.displayMetrics.widthPixels
            // Assigning the params back is what applies the new size to the view.
            injectable.contentWebView.layoutParams = params
        } catch (e: Exception) {
            Log.b("Failed NtvLandingPageInjector resize()", e)
        }
    }
}
