package app.home2

import com.bravevan.domain.analytics.utils.HomeFeedPreference
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.myapplication.compose.articles.home.HomeFragment

/**
 * Handles selection of a home feed: reports the feed to analytics and updates the home view model.
 */
class LambdaHomeFeedSelectAction(
    private val homeFragment: HomeFragment,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The index selects an entry of HomeFeedPreference by position, so it must be within that
        // enum's size or this throws.
        homeFragment.analytics.updateValue(
            HomeFeedPreference.entries.toTypedArray()[index].analyticsValue
        )

        val nvm = homeFragment.homeViewModel.value
        // Only the first feed becomes the current page type. Every other feed keeps APP_HOME as
        // the previous one.
        when (index) {
            0 -> {
                nvm.currentPageType = PageType.APP_HOME
            }

            else -> {
                nvm.previousPageType = PageType.APP_HOME
            }
        }

        // The index is published after the page types are set, so observers see them already
        // updated.
        nvm.homeFeedIndexEvent.value = index
    }
}
