/*
 * Shows the home screen in Compose and adds an options menu with a settings entry to the host
 * activity. The injected tracking, access, ad, navigation and remote config objects are provided
 * as composition locals. NavViewModel comes from the activity's store, so it is shared with the
 * activity. HomeTrackingEffect reads analytics and that view model through this fragment. The menu
 * provider is registered when the view is created and is tied to the view lifecycle.
 */
package com.bravevan.myapplication.compose.articles.home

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
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import ads.AdCache
import ads.NimbusBannerFactory
import config.AnalyticsConfig
import app.analytics.tracking.AnalyticsTracker
import app.home.NavViewModel
import app.home2.BaseHomeFragment
import locals.LocalUserService
import locals.LocalNimbusBannerFactory
import locals.LocalNavigator
import locals.LocalAdCache
import locals.LocalAnalyticsConfig
import locals.LocalAnalyticsTracker
import locals.LocalStoryConfig
import config.AdvanceRemoteConfig as RemoteConfigService
import app.ui.common.getNavBinding
import app.ui.common.hidePlayer
import access.AccessState
import com.bravevan.myapplication.R
import javax.inject.Inject

class HomeFragment : BaseHomeFragment(), MenuProvider {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var affiliateInfo: AnalyticsConfig

    @Inject
    lateinit var adProvider: NimbusBannerFactory

    @Inject
    lateinit var userService: AccessState

    @Inject
    lateinit var adCache: AdCache


    @Inject
    lateinit var remoteConfigService: RemoteConfigService


    // Shared with the hosting activity
    val homeViewModel: NavViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the settings item leads anywhere; any other id does nothing here.
        if (menuItem.itemId == R.id.action_settings) {
            getNavBinding().openSettingsScreen()
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // With the view lifecycle owner and RESUMED, the menu is shown only while the view is
        // resumed and is removed for good when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(
            LocalAnalyticsTracker provides analytics,
            LocalAnalyticsConfig provides affiliateInfo,
            LocalUserService provides userService,
            LocalAdCache provides adCache,
            LocalNavigator provides getNavBinding(),
            LocalNimbusBannerFactory provides adProvider,
            LocalStoryConfig provides remoteConfigService
                ) {
                    // The fragment itself is passed down, since HomeTrackingEffect takes a
                    // HomeFragment to reach analytics, the activity and homeViewModel.
                    HomeScreen(this@HomeFragment)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to home from another screen hides the player again.
        hidePlayer()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        return menuInflater.inflate(R.menu.options, menu)
    }
}
