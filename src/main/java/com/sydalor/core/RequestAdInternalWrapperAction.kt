/*
 * Coroutine block that clears the loading state of an optional section wrapper, doing nothing when
 * it is null.
 */
package com.sydalor.core

import kotlinx.coroutines.CoroutineScope

internal class RequestAdInternalWrapperAction(
    private val wrapper: CoreSectionWrapper?
)
    : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        wrapper?.setLoading(false)
    }
}
