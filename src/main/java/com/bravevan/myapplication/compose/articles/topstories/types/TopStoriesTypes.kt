/*
 * Declares fifteen constants naming kinds of top-stories entries; the enum carries no data or
 * behavior.
 */
package com.bravevan.myapplication.compose.articles.topstories.types

enum class TopStoriesTypes {
    SECONDARY,
    LEAD_SUB_ITEM,
    TYPE_ONLY,
    LATEST,
    PROMO,
    MAJOR_PROMO,
    LEAD,
    AUTO,
    PUBMATIC,
    NIMBUS,
    GOOGLE_AD,
    LATEST_SUB_ITEM,
    STORY,
    NATIVO,
    UNKNOWN
}
