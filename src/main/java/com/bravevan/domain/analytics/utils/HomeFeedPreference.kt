/*
 * Home feed choices, each with display text and an analytics value.
 */
package com.bravevan.domain.analytics.utils

enum class HomeFeedPreference(val displayText: String, val analyticsValue: String) {
    TOP_STORIES("Top Stories", "top_stories"),
    LATEST_NEWS("Latest News", "latest_news");

    companion object
}
