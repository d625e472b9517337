/*
 * Wraps a success callback so the request leaves its section's pending set before onSuccess gets
 * the ad.
 */
package com.sydalor.core

internal class PrefetchSuccessHandler(
    private val wrapper: CoreSectionWrapper,
    private val request: AdRequest,
    private val onSuccess: (CoreAdData) -> Unit
) : (CoreAdData) -> Unit {
    override fun invoke(coreAdData: CoreAdData) {
        wrapper.cache.pendingRequests.remove(request)
        onSuccess.invoke(coreAdData)
    }
}
