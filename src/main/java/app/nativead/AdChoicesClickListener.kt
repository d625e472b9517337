/*
 * Handles clicks in one of two ways chosen by type. When type is 0, target must be ad data and
 * payload a native ad injectable, and the ad-choices URL opens in a view activity. Any other type
 * treats target as a story holder and payload as the story item to report. A mismatched pair
 * throws ClassCastException.
 */
package app.nativead

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bravevan.domain.model.ui.stories.StoryItem
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvNativeAdInjectable
import stories.StoryViewHolder

/**
 * Adchoices click listener for a standard native ad, also used for story item clicks.
 */
class ntv_api_call_delegate(
    private val type: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
     override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val injectable = payload as NtvNativeAdInjectable
                // The activity is started from the injectable's view context, and nothing starts
                // when that context is null.
                val adChoicesIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse((target as NtvAdData).adChoicesUrl))
                injectable.view.context?.startActivity(adChoicesIntent)
            }
            else -> {
                val holder = target as StoryViewHolder
                // The item callback is skipped when the holder reports position -1.
                if (holder.bindingAdapterPosition != -1) {
                    holder.onItemClick.invoke(payload as StoryItem)
                }
            }
        }
    }
}
