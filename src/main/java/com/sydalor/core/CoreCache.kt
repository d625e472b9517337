/*
 * Keeps ad state for each section, keyed by section URL, and moves ads between a section's
 * prefetch queue and its placements. Incoming ads go through setAdFor, which puts them straight
 * into a free or placeholder placement or else queues them. getAndDequeueAdDataFor later pulls the
 * oldest fresh queued ad into a placement and may send another request. recordAd keeps a short
 * history of recent ad, advertiser and campaign ids, failAdIn reports failures after a short
 * delay, and setUnfilled marks a placement as empty. Section callbacks are launched on MainScope,
 * so they run after these methods return.
 */
package com.sydalor.core

import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.sydalor.sdk.NtvAdData

internal object CoreCache {
    /**
     * Insertion-ordered map from section URL to its wrapper; every method here looks the section
     * up in it, and an unknown URL makes each one return null, log or do nothing.
     */
    val sections: LinkedHashMap<String, CoreSectionWrapper> = LinkedHashMap()

    fun getCachedAd(
        container: ViewGroup,
        identifier: Any,
        url: String
    ): CoreAdDataWrapper? {
        // Returns only what is already stored under this placement; unlike getAndDequeueAdDataFor
        // it never touches the prefetch queue.
        val key = PlacementKey(identifier, container)
        return sections[url]?.cache?.placements?.get(key)
    }

    fun getSection(url: String): CoreSectionWrapper? {
        return sections[url]
    }

    fun recordAd(ad: CoreAdData, url: String) {
        val cache = sections[url]?.cache
        if (cache != null) {
            //*** grab any variables we may need ***
            var filterType = CoreAdFilterType.values().find { it.ordinal == ad.filterType() }
                ?: CoreAdFilterType.AD

            val adIds: MutableList<Int?> = cache.adIds
            val advertiserIds: MutableList<Int?> = cache.advertiserIds
            val recentIds: MutableList<Int?> = cache.recentIds

            //*** update cache history ***
            when (filterType) {
                // The filter type is the enum entry whose ordinal equals ad.filterType(),
                // defaulting to AD when none matches; it picks which id list records the ad, and
                // every branch also appends the same id to recentIds.
                CoreAdFilterType.ADVERTISER -> {
                    // A null advertiser id records nothing, so recentIds does not grow for that
                    // ad.
                    ad.advertiserId()?.let {
                        advertiserIds.add(it)
                        recentIds.add(it)
                    }
                }
                CoreAdFilterType.AD -> {
                    adIds?.add(ad.adId())
                    recentIds?.add(ad.adId())
                }
                CoreAdFilterType.CAMPAIGN -> {
                    cache.campaignIds.add(ad.campaignId())
                    recentIds.add(ad.campaignId())
                }
            }

            //*** remove oldest ad if cache is too large ***
            if (recentIds.size > 5) {
                // recentIds is capped at five: with ids 1 to 5 stored, adding 6 removes 1 from the
                // front and the first matching 1 from each of the three typed lists, whichever
                // list it came from.
                val id = recentIds.removeAt(0)
                advertiserIds?.remove(id)
                adIds?.remove(id)
                cache.campaignIds.remove(id)
            }
        }
    }

    fun failAdIn(sectionUrl: String, location: Int?, view: View?, container: ViewGroup?, error: Throwable?) {
        //*** get the section ***
        val section = sections[sectionUrl] ?: return

        //*** grab the cached ad ***
        val wrapper = if (location != null && container != null) {
            section.cache.placements[PlacementKey(location, container)]
        } else null

        //*** get details from delegate ***
        val delegateLocation = wrapper?.coreAdData?.let {
            // Location and container stored on the cached ad itself, used only when neither
            // settings check below passes.
            it.locationDelegate.getValue(it, CoreAdData.delegates[0])
        }
        val delegateContainer = wrapper?.coreAdData?.container()

        //*** get details from container ***
        val containerLocation = location
        val containerContainer = container

        //*** choose container or delegate location/container ***
        val loc = if (CoreSettings.k.getValue(CoreSettings.delegates[7]) || CoreSettings.f.isEnabled())
            containerLocation else delegateLocation
        val con = if (CoreSettings.k.getValue(CoreSettings.delegates[7]) || CoreSettings.f.isEnabled())
            containerContainer else delegateContainer

        //*** short delay before reporting the failure ***
        MainScope().launch {
            // Runs on the main dispatcher after 100 ms; failAdIn itself returns at once.
            delay(100)

            // With no cached ad the failure is reported without touching any ad state.
            if (wrapper == null) {
                section.failAd(loc, view, con, error)
                return@launch
            }

            // An expired ad, or a wrapper with no ad data, reports nothing, because the comparison
            // with false holds only for a non-null, unexpired ad.
            if (wrapper.coreAdData?.isExpired() == false) {
                //*** reset the ad's state before failing it ***
                wrapper.coreAdData?.let {
                    it.impressed.setValue(it, CoreAdData.delegates[10], false)
                    it.clicked.setValue(it, CoreAdData.delegates[11], false)
                    it.prefetched.setValue(it, CoreAdData.delegates[3], true)
                    it.displayed.setValue(it, CoreAdData.delegates[12], true)
                }

                section.failAd(loc, view, con, error)
            }
        }
    }

    fun setAdFor(ad: NtvAdData, url: String, location: Any?, container: Any?) {
        try {
            //*** Get section and cache ***
            val section = sections[url]
            val cache = section?.cache

            if (section == null || cache == null)
                return Log.error("Could not find section: $url. Failed to set ad.")

            //*** determine if possible to insert in requested view ***
            if (location != null && container != null) {
                val key = PlacementKey(location, container)

                // An ad may take a placement only when the key is empty or held by a placeholder;
                // a real ad already there sends this one to the prefetch queue.
                if (cache.placements[key] == null || cache.placements[key]?.isPlaceholder() == true) {
                    cache.placements[key] = ad
                    Log.info("assigned ad to: $location in section: $url")

                    //*** announce ad ***
                    MainScope().launch {
                        section.setFilled(true)
                        // Placeholder and invalid ads still mark the section filled but are never
                        // assigned to the view.
                        if (!ad.isPlaceholder() && !ad.isInvalid()) {
                            section.assignAd(ad, location, container)
                        }
                    }

                    return
                }
            }

            //*** place the ad in the queue if unable to be added to view ***
            cache.prefetchQueue.add(ad)
            Log.info("Set ad in prefetch queue ($url)")

            //*** announce ad ***
            MainScope().launch {
                section.setFilled(true)
            }
        } catch (t: Throwable) {
            // Any exception is logged and swallowed, so callers never see a failure from this
            // method.
            Log.error("Failed to set ad. $t")
        }
    }

    fun getAndDequeueAdDataFor(container: ViewGroup, location: Any, url: String): CoreAdDataWrapper? {
        //*** Get cache and obtain section's prefetched ad if available ***
        val cache = sections[url] ?: return null
        val key = PlacementKey(location, container)
        // Here cache is the section wrapper, and cache.cache is its cache object.
        var wrapper = cache.cache.placements[key]

        // A real ad already in the placement is returned as it is, with no dequeuing and no new
        // request.
        if (wrapper != null && !wrapper.isPlaceholder()) {
            return wrapper
        }

        while (true) {
            if (cache.cache.prefetchQueue.isEmpty()) {
                wrapper = null
                break
            }
            // Takes from the front, so the oldest queued ad is tried first; entries without ad
            // data are dropped and the loop moves on.
            wrapper = cache.cache.prefetchQueue.removeAt(0)

            //*** Pull ad data ***
            val ad = wrapper.coreAdData ?: continue

            //*** Determine ad age ***
            val timeoutMilliseconds = System.currentTimeMillis() - ad.timestamp

            //if the ad is not older than the cache timeout
            if (timeoutMilliseconds <= CoreConfigService.getConfig().cacheTimeout) {
                // Age check example: an ad stamped 40,000 ms ago with a cacheTimeout of 60,000 is
                // kept and the loop stops; at 70,000 ms it is cleaned up and the next entry is
                // tried.
                break
            }

            Log.warn("Ad cache timeout. Removing ad from cache.")
            wrapper.cleanup()
        }

        //*** Store as active ad ***
        if (wrapper != null) {
            // The dequeued ad becomes the active ad for this placement, so the next call for the
            // same key returns it early unless it is a placeholder.
            cache.cache.placements[key] = wrapper

            //*** Set location and container details ***
            wrapper.coreAdData?.let {
                // The ad records its own container and location, which failAdIn reads back when
                // the settings select details from the ad.
                it.containerDelegate.setValue(it, CoreAdData.delegates[2], container)
            }
            wrapper.coreAdData?.let {
                it.locationDelegate.setValue(it, CoreAdData.delegates[0], location)
            }

            Log.info("dequeued ad to: $location in section: $url")

            //*** update current section with the new ad ***
            MainScope().launch {
                cache.assignAd(wrapper, location, container)
            }
        }

        //*** Determine if we need to fetch more ads ***
        val anotherCall = cache.cache.requests.firstOrNull() ?: run {
            //*** Get if we should be clearing content ***
            if (CoreSettings.j.getValue(CoreSettings.delegates[6]) &&
                cache.cache.prefetchQueue.size == 0) {
                //*** Clear the current section ***
                cache.clear()
            }

            // With no pending request, the section is cleared when the CoreSettings.j check holds
            // and the queue is empty, and the wrapper is returned without a new request.
            return wrapper
        }

        //*** Refill the queue ***
        CoreRequestService.requestAd(anotherCall)

        // The first pending request is sent again but is not removed from requests here.
        return wrapper
    }

    fun setUnfilled(container: ViewGroup, location: Any, url: String) {
        // A CoreUnfilledAdWrapper replaces whatever the placement held; the info log is written
        // even when the URL has no section.
        val ad = CoreUnfilledAdWrapper()

        sections[url]?.cache?.placements?.set(PlacementKey(location, container), ad)

        Log.info("Section($url) set unfilled at: $location")
    }
}
