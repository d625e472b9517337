/*
 * Waits until configuration has loaded, then launches the internal ad request action on the
 * request service's own scope with the request's success and failure callbacks.
 */
package com.sydalor.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RequestAdAction(private val request: AdRequest)
    : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoreConfigService.configLoaded.await()
        val onFailure = request.onFailure
        // A skipped request launches nothing, and neither callback is called here.
        if (!CoreRequestService.shouldSkip(request)) {
            CoreRequestService.scope.launch(
                block = RequestAdInternalAction(
                    request,
                    request.onSuccess,
                    onFailure
                )
            )
        }
    }
}
