package com.bravevan.model

/** The type of the card. */
enum class StoryType {
    LEAD,
    SECONDARY_PHONE,
    AUTO_PHONE,
    AUTO_TABLET,
    TYPE_ONLY,
    AUTO,
    SECONDARY,
    LATEST,
    AD,
    PROMO,
    EMPTY,
    UNKNOWN
}
