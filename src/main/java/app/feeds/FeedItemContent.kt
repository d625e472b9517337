/*
 * Draws the feed cell at a given index by mapping the story's type to a FeedTypes entry and
 * choosing Nativo, Pubmatic or Nimbus ad content, a StoryPlaceholder, or a tappable StoryItemCard.
 * Cards get an ArticleOpener over navItems, so the reader pages through that list rather than only
 * the shown row.
 */
package app.feeds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics.tracking.AnalyticsTracker
import ads.NimbusBannerFactory
import com.bravevan.domain.ads.nimbus.AdPosition
import access.AccessState as UserService
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedTypes
import com.bravevan.myapplication.ui.navigation.Navigator
import story.NimbusAdContent
import adviews.PubmaticAd as PubmaticStoryItem
import mapping.StoryItemTypeIndex
import nativo.NativoStoryItem
import app.stories2.StoryPlaceholder

@Composable
fun FeedItemContent(
    index: Int,
    stories: List<StoryItem>,
    viewModel: FeedsViewModel,
    analytics: AnalyticsTracker,
    banner: NimbusBannerFactory,
    navItems: List<StoryItem>,
    userService: UserService,
    navigator: Navigator,
    feedTypes: Lazy<Array<FeedTypes>>
) {
    val item = stories[index]
    // A null story type makes the !! throw; otherwise the result is used as a position in the
    // FeedTypes array.
    val itemType = item.type?.let { StoryItemTypeIndex.of(it) }!!
    when (feedTypes.value[itemType]) {
        // A missing Nativo placement is passed on as an empty string.
        FeedTypes.NATIVO -> NativoStoryItem(index, viewModel.getNativoPlacement() ?: "")

        FeedTypes.PUBMATIC_AD -> PubmaticStoryItem(item, analytics, PageType.APP_INDEX)
        FeedTypes.NIMBUS_AD -> NimbusAdContent(
            banner,
            item,
            analytics,
            PageType.APP_INDEX,
            adPosition = AdPosition.infeed_center_300x250
        )

        FeedTypes.FEEDS -> {
            // remember keeps one opener across recompositions until navItems, userService or
            // navigator changes.
            val openArticle = remember(navItems, userService, navigator) {
                ArticleOpener(navItems, userService, navigator)
            }
            StoryItemCard(item, openArticle)
        }

        FeedTypes.GOOGLA_AD -> StoryPlaceholder(
            item
        )
    }
}
