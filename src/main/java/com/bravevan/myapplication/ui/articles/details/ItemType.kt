/*
 * Declares nineteen constants naming kinds of items in an article's details; the enum carries no
 * data or behavior.
 */
package com.bravevan.myapplication.ui.articles.details

enum class ItemType {
    TITLE,
    HEADER,
    IMAGE,
    TEXT,
    LIST,
    PUBMATIC,
    NIMBUS,
    GOOGLE_AD,
    YOUTUBE,
    QUOTE,
    TABLE,
    AUTHOR,
    GALLERY,
    EMBED,
    OEMBED_RESPONSE,
    RAW_HTML,
    TABOOLA,
    REDEEMED_GIFT,
    AUDIO
}
