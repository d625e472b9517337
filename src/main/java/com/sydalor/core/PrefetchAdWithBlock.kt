/*
 * Prefetches an ad for a section once the config service is ready, or leaves it queued when the
 * section's cache is full. For a known section, the request joins the pending set before the limit
 * check; the success and error handlers remove it once the request finishes. Anything thrown along
 * the way is recorded and passed to onError.
 */
package com.sydalor.core

import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.prefetchAdWithBlock(
    section: String,
    params: Map<String, Any>?,
    request: AdRequest,
    location: Int?,
    onError: (Throwable) -> Unit,
    onSuccess: (CoreAdData) -> Unit
) {
    try {
        // Suspend until the config service is ready
        CoreConfigService.ready.s()

        val map = CoreCache.sectionWrappers
        val wrapper: CoreSectionWrapper? = map.get(section)

        if (wrapper == null) {
            val msg = "Failed to prefetch ad for section $section. " +
                "Section hasn't been initialized, or Application Context was not given."
            Log.error(msg)
        } else {
            val mutableDic: MutableMap<String, Any> = params?.toMutableMap() ?: LinkedHashMap()
            mutableDic.put("ntv_api", "pre")

            val set = wrapper.cache.pendingRequests
            // Added before counting, so this request itself counts toward the limit and stays
            // pending if queued.
            set.add(request)

            val cache = wrapper.cache
            val limit = CoreConfigService.currentConfig().prefetchLimit

            val pendingSize = cache.pendingRequests.size
            val cachedSize = cache.ads.size
            val total = cachedSize + pendingSize

            // A limit of 0 means prefetching is unlimited
            if (limit != 0 && total > limit) {
                // With limit 3, two cached ads and one earlier pending request, total is 2 + 2 = 4
                // > 3, so no fetch starts.
                Log.info("Prefetch limit hit. Queuing prefetch request for section: $section, location: $location")
                return
            }

            val successHandler = PrefetchSuccessHandler(wrapper, request, onSuccess)
            val errorHandler = PrefetchErrorHandler(wrapper, request, onError)
            CoreRequestService.requestAdInternal(request, errorHandler, successHandler)
        }
    } catch (e: Throwable) {
        // Errors thrown above, including while waiting for readiness, are recorded with the
        // section before onError sees them.
        val compositeError = CoreCompositeError(e, "Failed to prefetch ad", section)
        CoreErrorReporting.recordError(compositeError)
        onError.invoke(e)
    }
}
