/*
 * Renders the top stories screen from the view model's UI state: an error panel with a retry
 * button, the story grid, and a loading overlay with a spinner, each driven by its own state
 * field. The grid picks one renderer per story item by mapping the item's type to a
 * TopStoriesTypes constant, so ad slots, promos and article cards share one list. Every article
 * renderer gets the same openArticle callback. That callback rebuilds a pageable list of article
 * ids from the current stories and access state and passes it, with the tapped position, to the
 * navigator.
 */
package app.articles.topstories

import story.NimbusAdContent as NimbusAd
import adviews.PubmaticAd
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bravevan.domain.ads.nimbus.AdPosition
import access.AccessState as UserService
import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.compose.articles.topstories.types.TopStoriesTypes
import com.bravevan.myapplication.ui.navigation.Navigator
import config.AnalyticsConfig
import app.util.DeviceInfo
import advance.errors.ErrorMapperImpl as ErrorMapper
import app.stories2.StoryPlaceholder
import locals.LocalAnalyticsConfig
import locals.LocalAnalyticsTracker
import locals.LocalNavigator
import locals.LocalNimbusBannerFactory
import locals.LocalStoryConfig
import locals.LocalUserService
import nativo.NativoStoryItem as NativoAd
import ads.NimbusBannerFactory
import androidx.lifecycle.viewmodel.compose.viewModel
import config.AdvanceRemoteConfig as StoryConfig
import app.stories3.LatestStoriesSection.latestStories as LatestStory
import app.stories3.StoryItemRow.storyItemRow as LatestSubItemStory
import app.stories3.StoryHeaderRow.storyHeader as LeadSubItemStory
import storyviews.MajorPromoStory
import storyviews.PromoStory
import app.stories3.StoryCard
import app.stories3.StoryTitle as TypeOnlyStory
import theme.LoadingOverlayColor
import app.analytics.tracking.AnalyticsTracker
import java.util.UUID

/**
 * Lays out stories in a one-column grid on phones and a two-column grid on tablets. The helpers
 * openArticle and openPromo are local, so they capture this call's stories, access and navigator.
 */
@Composable
fun AddContent(
    viewModel: TopStoriesViewModel,
    stories: List<StoryItem>,
    storyTypes: Array<TopStoriesTypes>,
    access: UserService,
    navigator: Navigator,
    config: AnalyticsConfig,
    storyConfig: StoryConfig,
    analytics: AnalyticsTracker,
    nimbus: NimbusBannerFactory,
) {
    val context = LocalContext.current

    // Works out which ids the detail screen can page through and where the tapped item sits among
    // them. Example: for stories [A, B premium, C] with no access and C tapped, this gives ids [A,
    // C] and position 1; with access it gives [A, B, C] and position 2.
    fun openArticle(item: StoryItem) {
        // Tablets also page through the secondary items of every story.
        val all = if (DeviceInfo.isTablet()) {
            stories.flatMap { story ->
                val own = if (story.type !== StoryItemType.AD &&
                    story.type !== StoryItemType.NATIVO &&
                    story.type !== StoryItemType.LATEST &&
                    story.type !== StoryItemType.AUTO &&
                    story.ctaUrl.isNullOrBlank()
                ) {
                    listOf(story)
                } else {
                    emptyList()
                }
                // Each story adds itself first, when it is pageable, and then its secondary items
                // without filtering them. A story S with secondaries [x, y] yields [S, x, y], and
                // an AD block with [z] yields just [z].
                own + (story.secondaryItems ?: emptyList())
            }
        } else {
            // Phones page only through top-level articles; ads, Nativo, Latest, Auto blocks and
            // CTA stories cannot be paged to.
            stories.filter {
                it.type !== StoryItemType.AD &&
                    it.type !== StoryItemType.NATIVO &&
                    it.type !== StoryItemType.LATEST &&
                    it.type !== StoryItemType.AUTO &&
                    it.ctaUrl.isNullOrBlank()
            }
        }

        // Without access, locked stories are left out except the one that was opened.
        val available = if (access.hasAccess()) {
            all
        } else {
            // The tapped item is kept even when it is locked, so if it was in the pageable list it
            // stays there and gets a position.
            all.filter { !(it.isPremium == true || it.isSubscriberExclusive()) || it.id == item.id }
        }

        // The ids come from the same filtered list that is searched below, so the position found
        // there indexes this array directly.
        val ids = available.map { it.id }.toTypedArray()
        // If the opened item is not in the list, for example an Auto, Nativo or Latest item, or
        // one with a CTA URL on a phone, it is opened on its own. On a phone, a secondary item
        // that is not itself in stories is never in the list either.
        val position = available.withIndex()
            .firstOrNull { (_, story) -> story.id == item.id }
            ?.index ?: return navigator.openArticleDetailsStatic(arrayOf(item.id), 0, "undefined")

        navigator.openArticleDetailsStatic(ids, position, "undefined")
    }

    // Promo renderers call this with a URL, which goes to navigator.openWebUrl instead of the
    // article details path.
    fun openPromo(url: String) {
        navigator.openWebUrl(url)
    }

    LazyVerticalGrid(columns = GridCells.Fixed(if (!DeviceInfo.isTablet()) 1 else 2)) {
        // storyTypes is TopStoriesTypes.values(), so indexing it by a constant's ordinal returns
        // that same constant. Each item's type must be non-null and its name must match a
        // TopStoriesTypes constant, or the !! or valueOf throws during composition.
        itemsIndexed(stories) { index, storyItem ->
            when (storyTypes[TopStoriesTypes.valueOf(storyItem.type!!.name).ordinal]) {
                TopStoriesTypes.NATIVO -> NativoAd(index, viewModel.nativoPlacementId.value ?: "")
                // Ad entries receive the analytics tracker and the APP_HOME page type; Nimbus
                // slots also get a fixed in-feed center position.
                TopStoriesTypes.NIMBUS -> NimbusAd(
                    nimbus,
                    storyItem,
                    analytics,
                    PageType.APP_HOME,
                    adPosition = AdPosition.infeed_center_300x250,
                )
                TopStoriesTypes.PUBMATIC -> PubmaticAd(storyItem, analytics, PageType.APP_HOME)
                TopStoriesTypes.SECONDARY -> StoryCard(storyItem, ::openArticle)
                TopStoriesTypes.LEAD_SUB_ITEM -> LeadSubItemStory(storyItem, ::openArticle)
                TopStoriesTypes.TYPE_ONLY -> TypeOnlyStory(storyItem, ::openArticle)
                TopStoriesTypes.LATEST -> LatestStory(storyItem, ::openArticle)
                TopStoriesTypes.PROMO -> PromoStory(storyItem, ::openArticle, ::openPromo)
                TopStoriesTypes.MAJOR_PROMO -> MajorPromoStory(storyItem, ::openArticle, ::openPromo)
                TopStoriesTypes.LEAD -> StoryCard(storyItem, ::openArticle)
                TopStoriesTypes.AUTO -> StoryCard(storyItem, ::openArticle)
                TopStoriesTypes.LATEST_SUB_ITEM -> LatestSubItemStory(storyItem, ::openArticle)
                TopStoriesTypes.STORY -> StoryCard(storyItem, ::openArticle)
                TopStoriesTypes.UNKNOWN -> StoryCard(storyItem, ::openArticle)
                // Google ad entries render a placeholder and get no click callback; Lead, Auto,
                // Story, Unknown, Secondary and any other type fall back to the plain card.
                TopStoriesTypes.GOOGLE_AD -> StoryPlaceholder(storyItem)
                else -> StoryCard(storyItem, ::openArticle)
            }
        }
    }
}

/**
 * Shows a centred message with a retry button that asks the view model to reload.
 */
@Composable
fun ErrorMessage(
    viewModel: TopStoriesViewModel,
    error: AdvanceError,
) {
    val context = LocalContext.current
    // The mapper is built only when an error that has a type needs it.
    val errorMapper by lazy { ErrorMapper(context) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Errors with a type go through the mapper. Otherwise the error's own message is
            // shown, or the generic string resource when that message is null.
            val message = if (error.type != null) errorMapper.resolveMessage(error)
            else error.message ?: stringResource(R.string.top_stories_error_message)

            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // An empty box that only adds 10 dp of space between the message and the button.
            Box(modifier = Modifier.padding(top = 10.dp))
            Button(
                onClick = { viewModel.reload() },
                shape = RoundedCornerShape(4),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onSurface),
            ) {
                Text(text = stringResource(R.string.retry))
            }
        }
    }
}

/**
 * Draws a full-size tinted overlay with a centred 24 dp spinner while isVisible is true, and draws
 * nothing otherwise.
 */
@Composable
fun Separator(isVisible: Boolean) {
    if (isVisible) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LoadingOverlayColor)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

/**
 * Shows the error panel, the story grid and the loading overlay independently of one another, so
 * an error and the stories can both appear at the same time.
 */
@Composable
fun TopStoriesScreen(viewModel: TopStoriesViewModel = viewModel()) {
    val uiState by viewModel.uiState.collectAsState()

    // Ids that survive recreation and are handed to the view model.
    val pageInstanceId by rememberSaveable { mutableStateOf(UUID.randomUUID().toString()) }
    val contentInstanceId by rememberSaveable { mutableStateOf(UUID.randomUUID().toString()) }
    // These are reassigned on every recomposition. The saved values do not change, so the view
    // model keeps seeing the same two ids.
    viewModel.pageInstanceId = pageInstanceId
    viewModel.contentInstanceId = contentInstanceId

    val navigator = LocalNavigator.current
    val access = LocalUserService.current
    val analytics = LocalAnalyticsTracker.current
    val config = LocalAnalyticsConfig.current
    val storyConfig = LocalStoryConfig.current
    val nimbus = LocalNimbusBannerFactory.current
    val context = LocalContext.current
    // This is not remembered, so each recomposition creates a fresh lazy holder; the array is read
    // when AddContent receives it.
    val storyTypes by lazy { TopStoriesTypes.values() }

    uiState.error?.let { error ->
        ErrorMessage(viewModel, error)
    }

    uiState.stories?.let { stories ->
        Surface {
            AddContent(
                viewModel = viewModel,
                stories = stories,
                storyTypes = storyTypes,
                access = access,
                navigator = navigator,
                config = config,
                storyConfig = storyConfig,
                analytics = analytics,
                nimbus = nimbus,
            )
        }
    }

    // Emitted after the error panel and the content, and driven directly by the loading flag in
    // the state.
    Separator(isVisible = uiState.isLoading)
}
