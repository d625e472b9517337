/*
 * Scrolls the pager to the requested page and then logs the matching analytics. Because
 * animateScrollToPage suspends, logging happens only after the scroll finishes and is skipped if
 * the scroll is cancelled.
 */
package com.bravevan.myapplication.compose.articles.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

suspend fun HomeTrackingEffect(
    pagerState: PagerState,
    fragment: HomeFragment,
    pageState: State<Int?>
) {
    pageState.value?.let {
        pagerState.animateScrollToPage(it)
    }

    // A null page is not 0, so it skips the scroll but still logs latestNews.
    if (pageState.value == 0) {
        val analytics = fragment.analytics
        val activity = fragment.requireActivity()
        val pageType = fragment.homeViewModel.currentPageType
        for (adapter in analytics.adapters) {
            adapter.logTopStoriesScreen(activity, pageType)
        }
    } else {
        fragment.analytics.trackSection(
            "latestNews",
            fragment.requireActivity(),
            "/latestNews",
            fragment.homeViewModel.previousPageType
        )
    }
}
