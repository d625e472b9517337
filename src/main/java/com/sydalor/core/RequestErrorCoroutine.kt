/*
 * Hands onResponse a CoreResponse pairing the value read through httpResponse.g().a with the given
 * message.
 */
package com.sydalor.core

import Di.c_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestErrorResponse(
    onResponse: (CoreResponse) -> Unit,
    httpResponse: c_2,
    message: String
) {
    val response = CoreResponse(httpResponse.g().a, message)
    onResponse.invoke(response)
}
