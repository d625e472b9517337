// Stand-in for the sponsored-content (Nativo-style) SDK facade (not served): the video-ad player view, empty as no ad is placed.
package net.sydalor.sdk.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Opens the landing page of the video ad being played. This stand-in places no ads, so no video
     * is ever played here and there is no page to open.
     */
    fun learnMore() {}
}
