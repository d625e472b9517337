/*
 * Bridges callbacks from the core ad section layer to one section ID and an optional
 * NtvSectionAdapter, which receives ad arrival, placement and failure events. The class also keeps
 * one NtvTracker per container view, and removeTrackers stops them singly or all at once.
 * Prefetching requests an ad for this section and stores it in CoreCache only when it is valid.
 */
package net.sydalor.sdk.section

import android.view.View
import android.view.ViewGroup

import com.sydalor.core.CoreAdDataWrapper
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreSectionCache
import com.sydalor.core.CoreSectionWrapper
import com.sydalor.core.Log

import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvSectionAdapter
import net.sydalor.sdk.analytics.NtvTracker

class NtvSectionConfig(val sectionId: String) : CoreSectionWrapper {
    /**
     * Insertion order is kept, so clearing all trackers stops them in the order their containers
     * were added.
     */
    val trackers: LinkedHashMap<ViewGroup, NtvTracker> = LinkedHashMap()
    /**
     * Must be assigned before any read, or Kotlin throws an UninitializedPropertyAccessException.
     */
    override lateinit var coreSection : CoreSectionCache
    var adapter : NtvSectionAdapter? = null

    override fun removeTrackers(container: ViewGroup?) {
        if (container != null) {
            trackers[container]?.stop()
            trackers.remove(container)
        } else {
            trackers.forEach { (_, u) -> u.stop() }
            trackers.clear()
        }
    }

    override fun didReceiveAd(hasAd: Boolean) {
        adapter?.didReceiveAd(hasAd, sectionId)
    }

    override fun triggerNextPrefetch() {
        CoreRequestService.fetchAd(sectionId, null, null, null, {
            val adData = NtvAdData(it)
            // Invalid ad data is dropped without being cached and without a failure being
            // recorded.
            if (!adData.isInvalid()) CoreCache.setAdFor(adData, sectionId, null, null)
        }, {
            Log.error("Failed to prefetch ad", it)
            CoreCache.failAdIn(sectionId, null, null, null, it)
        })
    }

    override fun assignAdToLocation(adData: CoreAdDataWrapper?, location: Any, container: Any) {
        // The event reaches the adapter only when location is an Int, the ad is NtvAdData and the
        // container is a ViewGroup; any other mix is ignored.
        if (location is Int && adData is NtvAdData && container is ViewGroup) {
            adapter?.didAssignAdToLocation(location, adData, sectionId, container)
        }
    }

    override fun didFailAd(location: Any?, view: View?, container: Any?, error: Throwable?) {
        // Location must be an Int or null and container a ViewGroup or null, or these casts throw
        // ClassCastException.
        adapter?.didFailAd(sectionId, location as Int?, view, container as ViewGroup?, error)
    }
}
