/*
 * Shows the top stories screen inside a fragment by returning a ComposeView whose content is
 * TopStoriesScreen. The injected services are passed down the composable tree through composition
 * locals, so composables below read them without taking them as parameters. Every lateinit field
 * is read when the content composes and throws if it was not injected by then. The fragment also
 * inflates a menu whose search item opens search on the hosting NavActivity.
 */
package com.bravevan.myapplication.compose.articles.topstories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import articles.TopStoriesBaseFragment
import app.articles.topstories.TopStoriesScreen
import app.articles.topstories.TopStoriesViewModel
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import javax.inject.Inject
import locals.LocalAdCache
import locals.LocalAnalyticsConfig
import locals.LocalAnalyticsTracker
import locals.LocalNavigator
import locals.LocalUserService
import app.ui.common.getNavBinding
import app.ui.theme.ToggleBanner
import app.analytics.tracking.AnalyticsTracker
import config.AnalyticsConfig
import access.AccessState
import ads.AdCache
import ads.NimbusBannerFactory
import config.AdvanceRemoteConfig
import locals.LocalNimbusBannerFactory
import locals.LocalStoryConfig

class TopStoriesParentFragment : TopStoriesBaseFragment() {
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var userService: AccessState
    @Inject lateinit var affiliateInfo: AnalyticsConfig
    @Inject lateinit var adCache: AdCache
    @Inject lateinit var adProvider: NimbusBannerFactory
    @Inject lateinit var remoteConfigService: AdvanceRemoteConfig

    /**
     * Lazily created on first access and scoped to this fragment, so it outlives configuration
     * changes.
     */
    private val viewModel: TopStoriesViewModel by viewModels()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds top_stories_menu items to the menu that is passed in.
        inflater.inflate(R.menu.top_stories_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it is
            // not kept past the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // getNavBinding is evaluated each time this content composes, while the other
                // values are the injected fields.
                CompositionLocalProvider(
                    LocalAnalyticsTracker provides analytics,
                    LocalAnalyticsConfig provides affiliateInfo,
                    LocalUserService provides userService,
                    LocalAdCache provides adCache,
                    LocalNavigator provides this@TopStoriesParentFragment.getNavBinding(),
                    LocalNimbusBannerFactory provides adProvider,
                    LocalStoryConfig provides remoteConfigService
                ) {
                    ToggleBanner.show(false) {
                        TopStoriesScreen(viewModel)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The cast throws if the host activity is not a NavActivity.
            R.id.menu_search -> (requireActivity() as NavActivity).openSearch()
        }
        // Returns false even after opening search, so the event is not marked consumed; other item
        // ids are ignored.
        return false
    }
}
