// Stand-in for the sponsored-content (Nativo-style) SDK facade (not served): the app's callbacks for one ad section.
package net.sydalor.sdk

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType

interface NtvSectionAdapter {
    fun didReceiveAd(adFound: Boolean, inSection: String)

    fun didAssignAdToLocation(index: Int, adData: NtvAdData, inSection: String, container: ViewGroup)

    fun didPlaceAdInView(view: View, adData: NtvAdData, injectable: NtvInjectable, index: Int, inSection: String, container: ViewGroup)

    fun didFailAd(inSection: String, position: Int?, view: View?, container: ViewGroup?, error: Throwable?)

    fun <T : NtvInjectable> registerInjectableClassForTemplateType(type: NtvInjectableType, templateId: Int?, adUnitId: String?): Class<T>?

    fun needsDisplayClickOutURL(url: String, inSection: String, position: ViewGroup)

    fun needsDisplayLandingPage(landingPageIntent: Intent, inSection: String, container: ViewGroup)
}
