package com.bravevan.domain.model

import domain.error.ErrorType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Error carried by Resource.Error. A server error body decodes into it as JSON; the HTTP client
 * fills type (where it failed), code (the status) and message (the body or exception text).
 */
@Serializable
data class AdvanceError(
    val type: String? = null,
    val code: String? = null,
    val message: String? = null,
    @Transient val throwable: Throwable? = null,
    @Transient val errorType: ErrorType? = null,
) {
    /**
     * Alias of message, for callers that read the error body.
     */
    val errorBody: String?
        get() = message

    /**
     * Alias of throwable. Like errorType it is Transient, so it is never in JSON and is null after
     * decoding.
     */
    val cause: Throwable?
        get() = throwable
}
