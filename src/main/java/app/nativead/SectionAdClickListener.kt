package app.nativead

import android.view.View
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injector.NtvNativeAdInjector
import net.sydalor.sdk.section.NtvSectionConfig

/**
 * Click listener for a standard native ad.
 */
class SectionAdClickListener(
    private val injector: NtvNativeAdInjector,
    private val adData: NtvAdData,
    private val section: NtvSectionConfig
) : View.OnClickListener {
     /**
      * The static injector call handles the click; a null view throws here.
      */
     override fun onClick(view: View?) {
        // Let the injector handle the click.
        NtvNativeAdInjector.h(
            view!!,
            adData,
            section
        )
    }
}
