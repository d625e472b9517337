/*
 * Shows one article page of a ViewPager2 as a Compose tree driven by the StoryViewModel's LiveData
 * for loading, error and the story item. Each story element is mapped to an ItemType and drawn by
 * ArticleItem, and its layout position is recorded in ItemPositions under its index. One-off view
 * model events are observed in onViewCreated and passed to the host as fragment results under
 * string keys such as "share" or "open_author". The Load event is sent only after all those
 * observers are registered. Visibility of the page is published to PageVisibility on resume and
 * pause.
 */
package app.storydetails

import ads.AdCache
import admodel.NimbusAdViewModel
import ads.NimbusBannerFactory as NimbusProvider
import adsize.AdSlotSize
import story.NimbusAdContent as NimbusAdView
import app.analytics.tracking.AnalyticsTracker as Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.di.InjectableFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import author.AuthorView
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.ItemType
import app.stories2.DescriptionSection as ArticleImageView
import app.stories2.renderStoryItem as ArticleListView
import app.stories2.HtmlContent as ArticleTextView
import app.stories2.AudioContent as AudioView
import components.EmbedView
import components.GalleryView
import app.stories2.StoryPlaceholder
import app.stories2.renderWebView as PubmaticAdView
import app.stories2.renderTitles as QuoteView
import app.stories2.StoryExclusiveBadge as RedeemedGiftView
import app.stories2.renderStoryItem as TableView
import app.stories2.renderStoryDetails as TitleView
import components.YoutubeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import settings.AppSettings
import taboola.TaboolaView
import theme.AppTheme
import access.AccessState as IUserService
import visibility.ItemPositions
import visibility.PageVisibility

@AndroidEntryPoint
class ArticleDetailsFragment : InjectableFragment() {
    // position of this page in the parent pager
    private var pageIndex: Int = 0

    /**
     * Scoped to this fragment, so each pager page keeps its own StoryViewModel.
     */
    val articleViewModel by viewModels<StoryViewModel>()
    /**
     * Set in onCreateOptionsMenu and null before that; updateMenuIcon changes the icon of this
     * menu's first item.
     */
    private var menu: Menu? = null

    @Inject
    lateinit var analytics: Analytics

    /**
     * Also fragment scoped; its onAdShown is fed both by ads and by the story's onStoryShown
     * event.
     */
    private val adViewModel by viewModels<NimbusAdViewModel>()

    @Inject
    lateinit var adCache: AdCache

    @Inject
    lateinit var adProvider: NimbusProvider

    @Inject
    lateinit var userService: IUserService

    // ad items are only rendered when their index is above this value
    private var lastAdIndex: Int = -1

    /** The article view model, under the names the pager and the page's actions use. */
    val viewModel: StoryViewModel get() = articleViewModel
    val article: StoryViewModel get() = articleViewModel
    val actionsViewModel: StoryViewModel get() = articleViewModel

    // 1 when the pager selected this page before the page was created (StoryDetailsPagerAdapter).
    var pendingState: Int = -1

    // 1 asks for the article to be loaded again the next time the page is resumed.
    var reloadMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated sends Load, so the view model has the ad cache before the
        // first load.
        articleViewModel.onEvent(ArticleEvent.SetAdCache(adCache))
        // Without this the menu callbacks below are never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_article_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments fall back to page 0, which then becomes the key used in
        // PageVisibility.
        pageIndex = arguments?.getInt("position") ?: 0
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view, in step with the view-bound
            // observers and ItemPositions.clear.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(isDark = false) {
                    // Initial values show the spinner and hide the error view until the LiveData
                    // first emits.
                    val isLoading by articleViewModel.isLoading.observeAsState(true)
                    val isError by articleViewModel.isError.observeAsState(false)
                    val story by articleViewModel.storyItem.observeAsState()
                    // Looked up in the activity on each recomposition and passed on only to the
                    // audio item.
                    val pager = requireActivity().findViewById<ViewPager2>(R.id.view_pager)
                    // LoadingView is emitted whatever the error state is, so the spinner can
                    // appear over the error view or the story.
                    if (isError) {
                        ErrorView()
                    } else {
                        // Nothing is drawn for the story while it is still null.
                        story?.let { ArticleContent(pager, it) }
                    }
                    LoadingView(isLoading)
                }
            }
        }
    }

    /**
     * Always returns false, so the framework keeps offering the selected item to its other
     * handlers after this one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                val viewModel = articleViewModel
                // The global block flag skips all tracking; onShareBlocked is forwarded as the
                // "share_blocked" result.
                if (AppSettings.isShareBlocked) {
                    viewModel.onShareBlocked.value = Unit
                } else {
                    val userService = viewModel.userService
                    // The event name follows login state, and the same name is tracked with "gift"
                    // or "share", e.g. a logged-in non-subscriber on a premium story tracks
                    // "gift_sub_click" with "share".
                    val event = if (userService.isLoggedIn()) "gift_sub_click" else "gift_anon_click"
                    val story = viewModel.story
                    // only premium or locked stories can be gifted, and only by logged in subscribers
                    val canGift = (story != null && story.isPremium == true) || viewModel.story?.isLocked == true
                    if (canGift && userService.isLoggedIn() && userService.isSubscriber()) {
                        viewModel.analytics.trackCustomEvent(event, "gift")
                        // Forwarded by onViewCreated as the "gift" fragment result.
                        viewModel.onGiftRequested.value = Unit
                    } else {
                        viewModel.analytics.trackCustomEvent(event, "share")
                        viewModel.onShareRequested.value = Unit
                    }
                }
            }
            R.id.save -> {
                val viewModel = articleViewModel
                // Anonymous users get the login prompt ("show_login" result) instead of a bookmark
                // change.
                if (!viewModel.userService.isLoggedIn()) {
                    viewModel.onShowLogin.value = Unit
                } else {
                    // Runs in the view model's scope, so it is not tied to this view; the icon
                    // changes when onBookMarkUpdated emits.
                    viewModel.viewModelScope.launch { viewModel.toggleBookmark() }
                }
            }
            android.R.id.home -> NavHostFragment.findNavController(this).navigateUp()
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // The flag is keyed by pageIndex, so each page of the pager reports its own visibility.
        PageVisibility.setVisible(pageIndex, false)
    }

    override fun onResume() {
        super.onResume()
        PageVisibility.setVisible(pageIndex, true)
        // The flag is reset before reloading, so one request gives exactly one reload.
        if (reloadMode == 1) {
            reloadMode = 0
            articleViewModel.reload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the positions ArticleContent recorded for this view.
        ItemPositions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and added
        // again for each new view.
        articleViewModel.onAuthorClick.observe(viewLifecycleOwner) {
            setFragmentResult("open_author", bundleOf("author" to it))
        }
        articleViewModel.onShowLogin.observe(viewLifecycleOwner) {
            setFragmentResult("show_login", Bundle())
        }
        // Read by the NIMBUS branch of ArticleItem to decide which ads to draw.
        articleViewModel.onAdIndexChanged.observe(viewLifecycleOwner) {
            lastAdIndex = it
        }
        articleViewModel.onGalleryClick.observe(viewLifecycleOwner) {
            setFragmentResult("open_gallery", bundleOf("item" to it))
        }
        articleViewModel.onSubscribeClick.observe(viewLifecycleOwner) {
            setFragmentResult("subscribe", Bundle())
        }
        articleViewModel.onLinkClick.observe(viewLifecycleOwner) {
            // If no app can open the link the exception is swallowed and the tap does nothing.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (e: ActivityNotFoundException) {
            }
        }
        articleViewModel.onGiftRequested.observe(viewLifecycleOwner) {
            setFragmentResult("gift", Bundle())
        }
        articleViewModel.onDidGift.observe(viewLifecycleOwner) {
            setFragmentResult("did_gift", Bundle())
        }
        // Ad impressions are logged as views, with isClicked false.
        adViewModel.onAdShown.observe(viewLifecycleOwner) {
            trackItemShown(it, false)
        }
        articleViewModel.onShareRequested.observe(viewLifecycleOwner) {
            setFragmentResult("share", Bundle())
        }
        articleViewModel.onShareBlocked.observe(viewLifecycleOwner) {
            setFragmentResult("share_blocked", Bundle())
        }
        // Ad clicks go through the same logging with isClicked true.
        adViewModel.onAdClicked.observe(viewLifecycleOwner) {
            trackItemShown(it, true)
        }
        // A shown story is routed into onAdShown, so it is logged as a view by the observer above.
        articleViewModel.onStoryShown.observe(viewLifecycleOwner) {
            adViewModel.onAdShown.value = it
        }
        adViewModel.onAdRemoved.observe(viewLifecycleOwner) {
            setFragmentResult("ad_removed", Bundle())
        }
        articleViewModel.onBookMarkUpdated.observe(viewLifecycleOwner) {
            updateMenuIcon(it)
        }
        articleViewModel.onStoryLocked.observe(viewLifecycleOwner) {
            setFragmentResult("story_locked", Bundle())
        }
        articleViewModel.onAlertRecommendation.observe(viewLifecycleOwner) {
            // Copied into an ArrayList so the bundle holds a serializable list.
            setFragmentResult("alert_recommendation", bundleOf("interests" to ArrayList(it)))
        }

        // Sent on every view creation, so a recreated view loads the story again.
        articleViewModel.onEvent(ArticleEvent.Load)
        // Consumed once: a pager selection made before the page existed is replayed here.
        if (pendingState == 1) {
            pendingState = -1
            articleViewModel.onPageSelected()
        }
    }

    /**
     * Null items are ignored; every tracker in analytics.trackers gets the same item, click flag,
     * utmMedium and story id.
     */
    fun trackItemShown(item: StoryItem?, isClicked: Boolean) {
        if (item != null) {
            val sources = analytics.trackers
            val activity = requireActivity()
            val viewModel = articleViewModel
            val storyId = articleViewModel.storyId.toString()
            val utmMedium = viewModel.utmMedium
            sources.forEach { it.logArticleScreenView(item, activity, isClicked, utmMedium, storyId) }
        }
    }

    @Composable
    fun ArticleContent(
        pager: ViewPager2?,
        item: StoryItem
    ) {
        // Runs during composition, so every recomposition with a story syncs the bookmark icon to
        // its saved flag.
        updateMenuIcon(item.isSaved)
        // valueOf(...).ordinal then indexing this array yields the same entry that valueOf
        // returned.
        val types = ItemType.entries.toTypedArray()
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // UNKNOWN elements are dropped before indexing, so index counts only drawn elements;
            // it keys ItemPositions and the ad check.
            val items = item.elements?.filter { it.type != StoryItemType.UNKNOWN }
            if (items != null) {
                for (index in items.indices) {
                    val child = items[index]
                    // story item types without a matching view type are shown as raw html
                    val ordinal = try {
                        // A null element type also ends in the RAW_HTML fallback.
                        ItemType.valueOf(child.type?.name.orEmpty()).ordinal
                    } catch (e: IllegalArgumentException) {
                        ItemType.valueOf("RAW_HTML").ordinal
                    }
                    val type = types[ordinal]
                    // Keying by element id keeps remembered state, such as showAd, with its
                    // element when the list changes.
                    key(child.id) {
                        // Reports this element's layout coordinates under its index on each layout
                        // pass.
                        Box(Modifier.onGloballyPositioned { ItemPositions.update(index, it) }) {
                            ArticleItem(type, pager, child, index)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun ErrorView() {
        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.news_item_error),
                    color = MaterialTheme.colorScheme.onSurface
                )
                // Padding on an empty Spacer gives a 10dp gap between message and button.
                Spacer(Modifier.padding(top = 10.dp))
                // Retry only sends Load again; the error view stays until the view model clears
                // isError.
                Button(
                    onClick = { articleViewModel.onEvent(ArticleEvent.Load) },
                    shape = RoundedCornerShape(4),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onSurface)
                ) {
                    Text(text = stringResource(R.string.text_retry))
                }
            }
        }
    }

    @Composable
    fun LoadingView(isLoading: Boolean) {
        // Emits nothing when not loading.
        if (isLoading) {
            Box(Modifier.fillMaxSize()) {
                CircularProgressIndicator(
                    modifier = Modifier.width(24.dp).align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }

    @Composable
    fun ArticleItem(
        type: ItemType,
        pager: ViewPager2?,
        item: StoryItem,
        index: Int
    ) {
        // The when covers every ItemType, so a new enum entry needs a branch here.
        when (type) {
            // The title gets subscriber state; its subscribe action reaches the host as the
            // "subscribe" result.
            ItemType.TITLE -> TitleView(item, userService.isSubscriber()) {
                articleViewModel.onSubscribeClick.value = Unit
            }
            ItemType.HEADER -> ArticleTextView(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                item,
                true
            )
            ItemType.IMAGE -> ArticleImageView(item)
            ItemType.TEXT -> ArticleTextView(
                Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                item
            )
            ItemType.LIST -> ArticleListView(
                Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                item
            )
            // Gets the view model, analytics and page type directly.
            ItemType.PUBMATIC -> PubmaticAdView(item, articleViewModel, analytics, PageType.APP_ARTICLE)
            ItemType.NIMBUS -> {
                // lastAdIndex is a plain field, not Compose state, so this is computed when the
                // item first enters composition and is not redone when lastAdIndex later changes;
                // e.g. with lastAdIndex 3, index 5 shows the ad and index 2 the spacer.
                val showAd by remember { derivedStateOf { index > lastAdIndex } }
                if (showAd) {
                    // Tag names lose every "@" and are joined by ";", e.g. "@a" and "b" give
                    // "a;b"; null names become empty and a missing taxonomy gives null.
                    val keywords = item.taxonomy?.tags
                        ?.map { tag -> tag.name?.replace("@", "") }
                        ?.joinToString(";") { it.orEmpty() }
                    NimbusAdView(
                        adProvider,
                        item,
                        analytics,
                        PageType.APP_ARTICLE,
                        keywords,
                        articleViewModel.storyId.toString(),
                        AdPosition.incontent_center_300x250
                    )
                } else {
                    // keeps the space of the ad until it is shown
                    val adSize = AdSlotSize.MEDIUM_RECTANGLE
                    // The spacer takes the medium rectangle slot size.
                    Spacer(Modifier.width(adSize.width).height(adSize.height))
                }
            }
            // Google ad elements are drawn only as a story placeholder.
            ItemType.GOOGLE_AD -> StoryPlaceholder(item)
            // Fullscreen video forces landscape; leaving it returns the orientation to
            // unspecified.
            ItemType.YOUTUBE -> YoutubeView(item) { isFullscreen ->
                requireActivity().requestedOrientation = if (isFullscreen) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
            ItemType.AUTHOR -> AuthorView(
                Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                item
            )
            ItemType.GALLERY -> GalleryView(item)
            // Embeds, oEmbed responses and raw HTML, including unmatched types, all use EmbedView.
            ItemType.EMBED, ItemType.OEMBED_RESPONSE -> EmbedView(item)
            ItemType.RAW_HTML -> EmbedView(item)
            ItemType.TABOOLA -> TaboolaView(analytics, item)
            ItemType.REDEEMED_GIFT -> RedeemedGiftView(item)
            // Only the audio item receives the pager and the view model.
            ItemType.AUDIO -> AudioView(pager, item, articleViewModel)
            ItemType.QUOTE -> QuoteView(item)
            ItemType.TABLE -> TableView(item)
        }
    }

    /**
     * Called from composition and from onBookMarkUpdated, possibly before the menu exists.
     */
    fun updateMenuIcon(isBookmarked: Boolean) {
        val icon = if (isBookmarked) {
            R.drawable.bookmarked
        } else {
            R.drawable.un_bookmarked
        }
        // A null menu fails this check, and the safe calls below then do nothing; an empty menu
        // returns here.
        if (menu?.size() == 0) return
        menu?.getItem(0)?.icon = requireContext().getDrawable(icon)
    }
}
