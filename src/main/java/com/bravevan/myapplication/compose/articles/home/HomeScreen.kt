/*
 * Draws the home screen as a two-tab row over a horizontal pager and keeps the pager in step with
 * the view model's homeFeedIndexEvent LiveData. That LiveData holds the selected index: tab clicks
 * write to it, one effect scrolls the pager to match it, and a second effect writes back the page
 * the user swipes to. Each effect acts only when the two values differ, which stops them from
 * triggering each other in a loop.
 */
package com.bravevan.myapplication.compose.articles.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import app.ui.theme.ToggleBanner
import app.home2.HomeComposables

@Composable
fun HomeScreen(fragment: HomeFragment) {
    ToggleBanner.show(false) {
        val event = fragment.homeViewModel.homeFeedIndexEvent
        // Seeding with the current value lets the first composition start on the stored index
        // instead of null.
        val selectedIndexState = event.observeAsState(event.value)
        // Fails early if affiliateInfo has not been injected
        fragment.affiliateInfo
        val tabs = listOf("Top Stories", "Latest News")
        // A null index falls back to page 0, the first tab.
        val initialPage = selectedIndexState.value ?: 0

        // The remembered state applies initialPage only on first composition, so later index
        // changes reach the pager through the effect below.
        val pagerState = rememberPagerState(initialPage = initialPage) { tabs.size }

        // Restarts whenever the observed index changes, for example a tap on the second tab sets
        // it to 1 while the page is 0, so the pager scrolls to 1.
        LaunchedEffect(selectedIndexState.value) {
            val index = selectedIndexState.value
            if (index != null && index != pagerState.currentPage) {
                pagerState.scrollToPage(index)
            }
            // Reports the tab now shown (top stories or the latest-news feed) to analytics, once an
            // index is known.
            if (index != null) HomeTrackingEffect(pagerState, fragment, selectedIndexState)
        }

        // Publishes the page the pager settled on when it differs from the observed index
        LaunchedEffect(pagerState.currentPage) {
            val feedIndex = pagerState.currentPage
            // After a swipe from page 0 to 1, the index is 0, so 1 is published; the effect above
            // then finds index equal to the page and does not scroll again.
            if (selectedIndexState.value == null || feedIndex != selectedIndexState.value) {
                fragment.homeViewModel.homeFeedIndexEvent.value = feedIndex
            }
        }

        Column {
            // Fails early if affiliateInfo has not been injected
            fragment.affiliateInfo
            // The highlighted tab follows the pager's page, not the LiveData, so it also moves on
            // swipes.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            ) {
                tabs.forEachIndexed { index, t ->
                    val isSelected: Boolean = pagerState.currentPage == index
                    val activeColor = MaterialTheme.colorScheme.onSurface
                    // Unselected tabs use the same colour at 60% opacity.
                    val inactiveColor = activeColor.copy(alpha = 0.6f)

                    // A click only writes the index; the scroll itself happens in the index-keyed
                    // effect.
                    Tab(
                        selected = isSelected,
                        onClick = { fragment.homeViewModel.homeFeedIndexEvent.value = index },
                        selectedContentColor = activeColor,
                        unselectedContentColor = inactiveColor,
                        text = {
                            Text(text = t)
                        }
                    )
                }
            }

            // Keeping every page composed off screen means switching tabs does not rebuild the
            // other feed.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = tabs.size,
                pageContent = HomeComposables.pagerContent
            )
        }
    }
}
