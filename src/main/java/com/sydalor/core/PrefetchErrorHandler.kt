/*
 * Wraps an error callback so the request leaves its section's pending set before the caller's
 * onError runs.
 */
package com.sydalor.core

internal class PrefetchErrorHandler(
    private val wrapper: CoreSectionWrapper,
    private val request: AdRequest,
    private val onError: (Throwable) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(caught: Throwable) {
        wrapper.cache.pendingRequests.remove(request)
        onError.invoke(caught)
    }
}
