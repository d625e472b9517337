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
import articles.TopStoriesScreen
import app.articles.topstories.TopStoriesViewModel
import com.bravevan.myapplication.R
import javax.inject.Inject
import app.home2.HomeLambdas
import util.getNavBinding
import app.ui.theme.ToggleBanner
import app.analytics.tracking.AnalyticsTracker
import config.AnalyticsConfig
import access.AccessState
import ads.AdCache

class TopStoriesParentFragment : TopStoriesBaseFragment() {
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var userService: AccessState
    @Inject lateinit var affiliateInfo: AnalyticsConfig
    @Inject lateinit var adCache: AdCache

    private val viewModel: TopStoriesViewModel by viewModels()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.top_stories_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, matching the
            // fragment's view lifetime rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The injected services are supplied to the screen through composition locals; the
                // fields are lateinit, so injection must finish before this content composes.
                CompositionLocalProvider(
                    HomeLambdas.feedPlaceholder provides analytics,
                    HomeLambdas.feedLoading provides affiliateInfo,
                    HomeLambdas.feedEmpty provides userService,
                    HomeLambdas.feedError provides adCache,
                    HomeLambdas.feedFooter provides this@TopStoriesParentFragment.getNavBinding()
                ) {
                    ToggleBanner.adUnit(false) {
                        TopStoriesScreen(viewModel)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the search item is handled, and the method still returns false for it, so the
            // selection is not reported as consumed.
            R.id.menu_search -> getNavBinding().k()
        }
        return false
    }
}
