package com.bravevan.myapplication.compose.articles.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.adcache.AdCache
import ads.NimbusBannerFactory
import config.AnalyticsConfig
import app.analytics.tracking.AnalyticsTracker
import app.feeds.BaseFeedsFragment
import app.feeds.FeedsParentFragmentArgs
import app.feeds.FeedsScreen
import app.feeds.FeedsViewModel
import app.home2.LocalFeedEmpty
import app.home2.LocalFeedError
import app.home2.LocalFeedFooter
import app.home2.LocalFeedHeader
import app.home2.LocalFeedLoading
import app.home2.LocalFeedPlaceholder
import app.home2.LocalFeedRetry
import app.remoteconfig.RemoteConfigService
import app.ui.common.getNavBinding
import app.ui.theme.ToggleBanner
import access.AccessState
import com.bravevan.domain.model.analytics.PageType
import javax.inject.Inject

class FeedsParentFragment : BaseFeedsFragment() {

    private val navArgs by navArgs<FeedsParentFragmentArgs>()
    /**
     * Scoped to this fragment, so each feed destination gets its own view model.
     */
    private val feedsViewModel by viewModels<FeedsViewModel>()

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var userService: AccessState

    @Inject
    lateinit var affiliateInfo: AnalyticsConfig

    @Inject
    lateinit var adCache: AdCache

    @Inject
    lateinit var adProvider: NimbusBannerFactory

    @Inject
    lateinit var remoteConfigService: RemoteConfigService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not the fragment, so
            // a back-stack return rebuilds it with fresh view state.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The feed composables read these services through composition locals; every local
                // listed here must be provided or lookups below fall back to their defaults.
                CompositionLocalProvider(
                    LocalFeedPlaceholder provides analytics,
                    LocalFeedLoading provides affiliateInfo,
                    LocalFeedEmpty provides userService,
                    LocalFeedHeader provides adCache,
                    LocalFeedFooter provides getNavBinding(),
                    LocalFeedError provides adProvider,
                    LocalFeedRetry provides remoteConfigService
                ) {
                //WrapInToggleBanners
                    ToggleBanner.show(shouldShowBanners = false) {
                    //analyticsTracking
                        LaunchedEffect(Unit) {
                            // A missing category becomes an empty string, so tracking and the
                            // screen always receive a non-null id.
                            val deepLinkId = navArgs.categoryId ?: ""
                            val activity = requireActivity()
                            val route = feedsViewModel.buildPath() ?: ""
                            analytics.trackScreen(
                                deepLinkId,
                                activity,
                                route,
                                pageType = PageType.APP_INDEX
                            )
                        }
                        // The same empty-string fallback for the category is applied here as for
                        // tracking, keeping both in agreement.
                        FeedsScreen(navArgs.parentId, navArgs.categoryId ?: "", feedsViewModel)
                    }
                }
            }
        }
    }
}
