/*
 * Content item kinds, decoded by StoryItemTypeSerializer rather than by default enum naming.
 */
package com.bravevan.model

import kotlinx.serialization.Serializable

/** Type of the content item.*/
@Serializable(with = StoryItemTypeSerializer::class)
enum class StoryItemType {
    IMAGE,
    HEADER,
    TITLE,
    TABOOLA,
    TEXT,
    LIST,
    AD,
    NATIVO,
    GALLERY,
    EMBED,
    RAW_HTML,
    LEAD,
    LEAD_SUB_ITEM,
    TYPE_ONLY,
    LATEST_SUB_ITEM,
    AUTO,
    SECONDARY,
    LATEST,
    PROMO,
    MAJOR_PROMO,
    EMPTY,
    STORY,
    /**
     * The serializer returns this for any unrecognised name, so decoding relies on it.
     */
    UNKNOWN
}
