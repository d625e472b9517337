/*
 * Hands onResponse a CoreResponse carrying W_2.Z.a and no message.
 */
package com.sydalor.core

import Gi.W_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestUnavailableResponse(onResponse: (CoreResponse) -> Unit) {
    val response = CoreResponse(
        W_2.Z.a,
        null
    )

    onResponse.invoke(response)
}
