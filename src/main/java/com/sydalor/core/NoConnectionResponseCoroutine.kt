/*
 * Hands onResponse a CoreResponse carrying W_2.b0.a and a fixed no-connection message.
 */
package com.sydalor.core

import Gi.W_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.noConnectionResponse(
    onResponse: (CoreResponse) -> Unit
) {
    val response = CoreResponse(W_2.b0.a, "Internet connection unavailable.")
    onResponse.invoke(response)
}
