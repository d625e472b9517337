package com.bravevan.networkcore.remote.response.stories

import kotlinx.serialization.Serializable

/** An author of a served story; additionalProperties.original.byline is the printed byline. */
@Serializable
data class RemoteStoryItemBy(
    val id: String? = null,
    val name: String? = null,
    val additionalProperties: RemoteAuthorProperties? = null,
)

/**
 * Holds the author's original data; null when not served.
 */
@Serializable
data class RemoteAuthorProperties(
    val original: RemoteAuthorOriginal? = null,
)

/**
 * The printed byline, or null when it was not served.
 */
@Serializable
data class RemoteAuthorOriginal(
    val byline: String? = null,
)
