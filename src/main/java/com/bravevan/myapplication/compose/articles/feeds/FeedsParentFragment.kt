/*
 * Builds the feeds screen as a Compose view hosted in a fragment. The injected tracking, access,
 * ad, navigation and remote config objects are handed down as composition locals, so FeedsScreen
 * and its children can read them without parameters. Navigation arguments supply the parent and
 * category ids. A fragment-scoped FeedsViewModel drives the screen and also supplies the path sent
 * by the section tracking call, which runs when the content enters composition.
 */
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
import ads.AdCache
import ads.NimbusBannerFactory
import config.AnalyticsConfig
import app.analytics.tracking.AnalyticsTracker
import app.feeds.BaseFeedsFragment
import app.feeds.FeedsParentFragmentArgs
import app.feeds.FeedsScreen
import app.feeds.FeedsViewModel
import locals.LocalUserService
import locals.LocalNimbusBannerFactory
import locals.LocalNavigator
import locals.LocalAdCache
import locals.LocalAnalyticsConfig
import locals.LocalAnalyticsTracker
import locals.LocalStoryConfig
import config.AdvanceRemoteConfig as RemoteConfigService
import app.ui.common.getNavBinding
import app.ui.theme.ToggleBanner
import access.AccessState
import com.bravevan.domain.model.analytics.PageType
import javax.inject.Inject

class FeedsParentFragment : BaseFeedsFragment() {

    private val navArgs by navArgs<FeedsParentFragmentArgs>()
    /**
     * Scoped to this fragment, so it survives configuration changes but is not shared with the
     * activity, unlike the home fragment's view model.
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
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // does not outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Every injected lateinit field is read here, so injection must finish before
                // onCreateView runs, or the first access throws.
                CompositionLocalProvider(
                    LocalAnalyticsTracker provides analytics,
                    LocalAnalyticsConfig provides affiliateInfo,
                    LocalUserService provides userService,
                    LocalAdCache provides adCache,
                    LocalNavigator provides getNavBinding(),
                    LocalNimbusBannerFactory provides adProvider,
                    LocalStoryConfig provides remoteConfigService
                ) {
                //WrapInToggleBanners
                    ToggleBanner.show(isSelected = false) {
                    //analyticsTracking
                        LaunchedEffect(Unit) {
                            // The Unit key runs this block once each time the content enters
                            // composition, such as after the view is recreated, and not on every
                            // recomposition. A missing categoryId is sent as an empty string.
                            val deepLinkId = navArgs.categoryId ?: ""
                            val activity = requireActivity()
                            // A null path from the view model is also sent as an empty string
                            // rather than skipping the tracking call.
                            val route = feedsViewModel.buildPath() ?: ""
                            analytics.trackSection(
                                deepLinkId,
                                activity,
                                route,
                                pageType = PageType.APP_INDEX
                            )
                        }
                        // The same empty-string fallback for categoryId is used here, so the
                        // tracked id and the shown category match.
                        FeedsScreen(navArgs.parentId, navArgs.categoryId ?: "", feedsViewModel)
                    }
                }
            }
        }
    }
}
