/*
 * Kinds of embedded content, read ignoring case, with UNKNOWN as fallback.
 */
package com.bravevan.model

import kotlinx.serialization.Serializable

@Serializable(with = EmbedTypeSerializer::class)
enum class EmbedType {
    TWITTER, YOUTUBE, FACEBOOK, INSTAGRAM, TIKTOK, IMAGE, DOCUMENT_CLOUD, UNKNOWN
}
