// Stand-in for the sponsored-content (Nativo-style) SDK facade (not served): keeps registrations and placement requests; places no ads.
package net.sydalor.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType

/**
 * There is no ad server here: every section is told no ad was found, and every placement request
 * fails through the section's adapter. What the app registered and asked for is kept.
 */
object NativoSDK {
    /** One placeAdInView request. */
    data class Placement(val sectionUrl: String, val location: Any, val container: ViewGroup)

    private val sections = ConcurrentHashMap<String, NtvSectionAdapter>()
    private val injectableClasses = ConcurrentHashMap<NtvInjectableType, Class<out NtvInjectable>>()
    private val placements = CopyOnWriteArrayList<Placement>()

    @Volatile
    var placeholderMode = false
        private set

    @Volatile
    var landingPageClass: Class<out Activity>? = null
        private set

    /** The registered view class of each kind of ad. */
    val registeredInjectables: Map<NtvInjectableType, Class<out NtvInjectable>> get() = HashMap(injectableClasses)

    /** Placement requests not cleared yet, oldest first. */
    val activePlacements: List<Placement> get() = placements.toList()

    @JvmStatic
    fun enablePlaceholderMode(enabled: Boolean) {
        placeholderMode = enabled
    }

    @JvmStatic
    fun registerClassForNativeAd(injectable: Class<out NtvInjectable>) {
        injectableClasses[NtvInjectableType.NATIVE] = injectable
    }

    @JvmStatic
    fun registerClassForStandardDisplayAd(injectable: Class<out NtvInjectable>) {
        injectableClasses[NtvInjectableType.STANDARD_DISPLAY] = injectable
    }

    @JvmStatic
    fun registerClassForVideoAd(injectable: Class<out NtvInjectable>) {
        injectableClasses[NtvInjectableType.VIDEO] = injectable
    }

    @JvmStatic
    fun registerClassForLandingPage(landingPage: Class<out Activity>) {
        landingPageClass = landingPage
    }

    /** Binds [adapter] to the section; it is told, on the main thread, that no ad was found. */
    @JvmStatic
    fun initSectionWithAdapter(adapter: NtvSectionAdapter, sectionUrl: String, context: Context) {
        sections[sectionUrl] = adapter
        Handler(Looper.getMainLooper()).post { adapter.didReceiveAd(false, sectionUrl) }
    }

    /** Keeps the request and reports the failure to the section's adapter; returns false, as no ad was placed. */
    @JvmStatic
    fun placeAdInView(view: View, container: ViewGroup, sectionUrl: String, location: Any): Boolean {
        placements.add(Placement(sectionUrl, location, container))
        sections[sectionUrl]?.didFailAd(sectionUrl, location as? Int, view, container, null)
        return false
    }

    /** Forgets the section's placement requests in [container]. */
    @JvmStatic
    fun clearAds(sectionUrl: String, container: ViewGroup) {
        placements.removeAll { it.sectionUrl == sectionUrl && it.container === container }
    }
}
