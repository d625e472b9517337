package com.bravevan.domain.model.ui.stories

/**
 * Type of a story or of one of its content items: the constants of com.bravevan.model.StoryItemType
 * plus the ad, video, quote/table and detail-page items the screens add.
 */
enum class StoryItemType {
    /**
     * from() matches names case-insensitively and maps anything else, null included, to UNKNOWN. A
     * renamed constant therefore turns old strings into UNKNOWN.
     */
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
    UNKNOWN,
    NIMBUS,
    PUBMATIC,
    GOOGLE_AD,
    YOUTUBE,
    QUOTE,
    TABLE,
    AUTHOR,
    OEMBED_RESPONSE,
    REDEEMED_GIFT,
    AUDIO;

    companion object {
        /** The constant named by a stored or served type string; UNKNOWN for anything else. */
        fun from(name: String?): StoryItemType =
            entries.find { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
