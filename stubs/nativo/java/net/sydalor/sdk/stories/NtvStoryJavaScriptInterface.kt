// Stand-in for the sponsored-content (Nativo-style) SDK (not served): the "nativoSDK" bridge a story ad's page calls.
package net.sydalor.sdk.stories

import android.app.Activity
import android.webkit.JavascriptInterface
import net.sydalor.sdk.utils.NtvUtils

class NtvStoryJavaScriptInterface(val activity: Activity, val storyKey: Int?) {

    /** The page reports each slide it tracked; the story's next showing starts tracking from there. */
    @JavascriptInterface
    fun setSlideNumberTracked(slide: Int) {
        storyKey?.let { NtvUtils.trackedSlides[it] = slide }
    }
}
