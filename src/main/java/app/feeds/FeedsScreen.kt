/*
 * Builds the feed screen: FeedsScreen saves the category and section, hands them and the ad cache
 * to FeedsViewModel, starts a load and renders from the view model's uiState. An error shows
 * ErrorContent with a retry, a story list shows a pull-to-refresh grid built by AddContent, and a
 * loading flag shows a centered spinner. These three are checked independently, so more than one
 * can appear at once. Each grid cell is drawn by FeedItemContent, and plain stories use
 * StoryItemCard, which reports taps through its callback.
 */
package app.feeds

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedTypes
import app.util.DeviceInfo
import advance.errors.ErrorMapperImpl as ErrorMapper
import story.NativoSectionAdapter as FeedAdLoader
import app.stories3.RelatedStoryHeadline as StoryHeadline
import coil.compose.rememberAsyncImagePainter
import locals.LocalAdCache
import locals.LocalAnalyticsTracker
import locals.LocalNavigator
import locals.LocalNimbusBannerFactory
import locals.LocalUserService
import theme.AppColors
import java.util.Locale

/**
 * Lays out the stories in a lazy grid, reading navigator, user service, analytics and banner
 * factory from composition locals here and passing them down to every cell.
 */
@Composable
fun AddContent(
    viewModel: FeedsViewModel,
    stories: List<StoryItem>
) {
        // Wrapped in lazy so the FeedTypes array is only built once a cell reads it.
        val feedTypes = lazy { FeedTypes.values() }
        val navigator = LocalNavigator.current
        val userService = LocalUserService.current
        val analytics = LocalAnalyticsTracker.current
        val banner = LocalNimbusBannerFactory.current
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = if (!DeviceInfo.isTablet()) 1 else 2)
        ) {
            // The full list is passed both as the stories to render and as navItems, so tapping a
            // story opens the reader over the whole feed; ItemIndexLambda returns null for every
            // index, so all cells share one content type.
            items(count = stories.size, contentType = ItemIndexLambda(stories)) { index ->
                FeedItemContent(index, stories, viewModel, analytics, banner, stories, userService, navigator, feedTypes)
            }
        }
    }

/**
 * Draws one story row: an optional thumbnail, then a column with section tag, headline and an
 * author/time line, followed by a divider; a click anywhere on the row calls onClick with this
 * item.
 */
@Composable
fun StoryItemCard(item: StoryItem, onClick: (StoryItem) -> Unit) {
    Column(
        modifier = Modifier
            .clickable { onClick(item) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // Falls back to additionalProperties.url when there is no image; if both are missing
            // or blank, no thumbnail is drawn and the text column gets the full row width.
            val imageUrl = item.image ?: item.additionalProperties?.url
            if (!imageUrl.isNullOrBlank()) {
                Image(
                    painter = rememberAsyncImagePainter(imageUrl),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp)
                        .size(90.dp)
                        .height(90.dp)
                        .background(AppColors.divider)
                        .aspectRatio(16f / 9f),
                    contentScale = ContentScale.Crop
                )
            }

            // weight(1f) gives the text whatever width remains after the thumbnail and its
            // padding.
            Column(modifier = Modifier.weight(1f)) {
                // Falls back to the primary section name when the item has no label
                var sectionTag = item.label
                if (sectionTag.isNullOrBlank()) {
                    // Example: a null label and a primary section named "Sports" give the tag
                    // "SPORTS"; with neither present, the tag is empty but the Text is still laid
                    // out with its padding.
                    sectionTag = if (!item.taxonomy?.primarySection?.name.isNullOrBlank()) {
                        item.taxonomy?.primarySection?.name
                    } else {
                        ""
                    }
                }

                // Locale.ROOT keeps the uppercasing independent of the device language.
                Text(
                    text = sectionTag!!.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )

                StoryHeadline(
                    Modifier.padding(start = 10.dp, top = 2.dp, end = 10.dp),
                    item,
                    17.sp,
                    FontFamily(Font(2131296264))
                )

                // Author and time each get weight 1f, so they split the row evenly; the author is
                // cut to one line with an ellipsis, and the time is right-aligned.
                Row {
                    Text(
                        text = item.authorsLabel ?: "",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )

                    Text(
                        text = item.relativeTimeShort.toString(),
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 5.dp, end = 10.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .padding(top = 10.dp),
            thickness = 0.5.dp,
            color = AppColors.divider
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedsScreen(
    cat: String?,
    section: String,
    viewModel: FeedsViewModel = viewModel()
) {
    val adCache = LocalAdCache.current
    val context = LocalContext.current
    // rememberSaveable keeps the first cat and section across configuration changes; later calls
    // with different arguments do not replace them, since each state is initialised only once.
    val catState = rememberSaveable { mutableStateOf(cat) }
    val sectionState = rememberSaveable { mutableStateOf(section) }
    // Runs during composition, so the view model holds these ids before the effect's first
    // loadFeeds and before any later refresh or retry.
    viewModel.parentId = catState.value
    viewModel.categoryId = sectionState.value
    // Keyed on Unit, the effect runs once while the screen stays in composition; adCache is
    // assigned first so it is set when loadFeeds runs.
    LaunchedEffect(Unit) {
        viewModel.adCache = adCache
        viewModel.loadFeeds()
    }

    val uiState by viewModel.uiState.collectAsState()

    uiState.error?.let { ErrorContent(viewModel, it) }
    uiState.stories?.let { stories ->
        Surface {
            val adLoader = remember { FeedAdLoader(context, viewModel.getNativoPlacement() ?: "") }
            // The refresh indicator follows isLoading, and a pull triggers another loadFeeds.
            PullToRefreshBox(
                isRefreshing = uiState.isLoading,
                onRefresh = { viewModel.loadFeeds() }
            ) {
                AddContent(viewModel, stories)
            }
        }
    }
    // Drawn after the content whenever isLoading is true, including during a pull-to-refresh.
    ProgressIndicator(uiState.isLoading)
}

/**
 * Shows a centered error message with a Retry button that calls loadFeeds again.
 */
@Composable
fun ErrorContent(viewModel: FeedsViewModel, error: AdvanceError) {
    val context = LocalContext.current
    // The mapper is only created when an error with a cause needs it.
    val errorMapper by lazy { ErrorMapper(context) }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An error with a cause is translated by the mapper; otherwise its own message is
            // shown, or a string resource when the message is null.
            val message = if (error.cause != null) {
                errorMapper.resolveMessage(error)
            } else {
                error.message ?: stringResource(2132017640)
            }
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface
            )
            Spacer(modifier = Modifier.padding(top = 10.dp))
            Button(
                onClick = { viewModel.loadFeeds() },
                shape = RoundedCornerShape(4),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onSurface)
            ) {
                Text(text = "Retry")
            }
        }
    }
}

/**
 * Shows a 24dp spinner centered in a full-size transparent box while isLoading is true, and
 * nothing otherwise.
 */
@Composable
fun ProgressIndicator(isLoading: Boolean) {
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
