/*
 * Registers a section with NativoSDK on construction and answers the SDK's callbacks for it. The
 * init block enables placeholder mode and registers the native, display and video injectable
 * classes. All of this happens before initSectionWithAdapter hands this adapter to the SDK. The
 * did* notifications are ignored, and click-out URLs and landing pages are started as activities
 * from the stored context.
 */
package story

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import injectables.DisplayAdInjectable
import injectables.NativeAdInjectable
import injectables.VideoAdInjectable
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvSectionAdapter
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType

class NativoSectionAdapter(val context: Context, mSectionName: String) :
    NtvSectionAdapter {

    init {
        NativoSDK.enablePlaceholderMode(true)
        NativoSDK.registerClassForNativeAd(NativeAdInjectable::class.java)
        NativoSDK.registerClassForStandardDisplayAd(DisplayAdInjectable::class.java)
        NativoSDK.registerClassForVideoAd(VideoAdInjectable::class.java)
        // Passes this out of init before construction ends; context is already set because it is a
        // constructor property.
        NativoSDK.initSectionWithAdapter(this, mSectionName, context)
    }

    override fun didAssignAdToLocation(index: Int, adData: NtvAdData, inSection: String, container: ViewGroup) {
    }

    override fun didFailAd(inSection: String, position: Int?, view: View?, container: ViewGroup?, error: Throwable?) {
    }

    override fun didPlaceAdInView(view: View, adData: NtvAdData, injectable: NtvInjectable, index: Int, inSection: String, container: ViewGroup) {
    }

    override fun didReceiveAd(adFound: Boolean, inSection: String) {
    }

    /**
     * Returns null for every type, template ID and ad unit.
     */
    override fun <T : NtvInjectable> registerInjectableClassForTemplateType(type: NtvInjectableType, templateId: Int?, adUnitId: String?): Class<T>? {
        return null
    }

    override fun needsDisplayClickOutURL(url: String, inSection: String, position: ViewGroup) {
        // ACTION_VIEW leaves the choice of handling app to the system.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    override fun needsDisplayLandingPage(landingPageIntent: Intent, inSection: String, container: ViewGroup) {
        // Starts the SDK-supplied intent unchanged.
        context.startActivity(landingPageIntent)
    }
}
