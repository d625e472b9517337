/*
 * On click, opens the ad's choices URL in an ACTION_VIEW activity, started from the video
 * injectable's view context; the clicked view is not used.
 */
package app.nativead

import android.content.Intent
import android.net.Uri
import android.view.View
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvVideoAdInjectable

class VideoAdChoicesClickListener(
    private val adData: NtvAdData,
    private val videoInjectable: NtvVideoAdInjectable
) : View.OnClickListener {
     override fun onClick(v: View?) {
        val adChoicesIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse(adData.adChoicesUrl)
        )
        videoInjectable.view.context.startActivity(adChoicesIntent)
    }
}
