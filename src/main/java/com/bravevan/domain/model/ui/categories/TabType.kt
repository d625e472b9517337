/*
 * Tab kinds: six named tabs plus an UNKNOWN constant.
 */
package com.bravevan.domain.model.ui.categories

enum class TabType {
    TOP_STORIES,
    LATEST_NEWS,
    NEWS,
    PUZZLES,
    SPORTS,
    LIFE,
    UNKNOWN
}
