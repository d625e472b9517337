/*
 * Fills the injectable fields of fragments by hand, taking app-wide values from appComponent and
 * ad factories from activityComponent. inject picks the branch for the fragment's class and
 * assigns that class's fields in place. Every field is read from the components when the call
 * runs, and each AdCache is built new, from the ad factory just given to the same fragment.
 * ReadItLaterFragment gets its fields through injectReadItLaterFragment, the
 * ReadItLaterFragmentInjector method, and not through inject.
 */
package components

import app.di.ActivityComponent
import app.di.ActivityContextModule
import app.di.AppComponent
import app.di.InjectableFragment
import androidx.fragment.app.Fragment
import com.bravevan.myapplication.ui.payment.SubscribeFragment
import com.bravevan.myapplication.ui.login.LoginScreenFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import theme.ThemeManager
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.debug.fragments.OpenAnalyticsFragment
import config.DebugSettings
import helpers.DebugHelper
import com.bravevan.myapplication.compose.articles.feeds.FeedsParentFragment
import com.bravevan.myapplication.compose.articles.home.HomeFragment
import com.bravevan.myapplication.compose.articles.topstories.TopStoriesParentFragment
import com.bravevan.myapplication.ui.articles.feeds.FeedsFragment
import com.bravevan.myapplication.ui.articles.feeds.search.SearchFragment
import com.bravevan.myapplication.ui.articles.home.XmlHomeFragment
import ads.AdCache
import app.storydetails.ArticleDetailsFragment
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment
import com.bravevan.myapplication.ui.articles.details.gift.NoMoreGiftFragment
import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterFragment
import app.ui.hilt.ReadItLaterFragmentInjector

/** Builds the components of the fragments an activity hosts, from that activity's component. */
class ComponentProvider(
    val appComponent: AppComponent,
    val activityContextModule: ActivityContextModule,
    val activityComponent: ActivityComponent,
) : ReadItLaterFragmentInjector {
    /** Sets the injected fields of [fragment], the ones its class declares. */
    fun inject(fragment: Fragment) {
        // The first branch whose type fits is the one taken. A fragment class listed below one of
        // its own superclasses would never reach its own branch. Any fragment with no branch falls
        // to else, and its fields stay unset.
        when (fragment) {
            is ArticleDetailsFragment -> {
                fragment.analytics = appComponent.analyticsTracker.get()
                // The page's ad slots: Nimbus (Ad Manager) or PubMatic banners, one view a slot.
                fragment.adProvider = activityComponent.createViewModelFactory()
                // This must follow the adProvider assignment, because it reads fragment.adProvider
                // back. The cache then wraps the same factory object the fragment holds, and
                // reordering the two lines would read the field before it is set.
                fragment.adCache = AdCache(appComponent.createTimeProvider(), fragment.adProvider, appComponent.getRemoteConfig())
                fragment.userService = appComponent.accessState.get()
            }
            is StoriesDetailsFragment -> fragment.analytics = appComponent.analyticsTracker.get()
            is HomeFragment -> {
                fragment.analytics = appComponent.analyticsTracker.get()
                // affiliateInfo comes from createTimeProvider(). The AdCache below calls
                // createTimeProvider() again instead of reusing this value.
                fragment.affiliateInfo = appComponent.createTimeProvider()
                fragment.adProvider = activityComponent.createViewModelFactory()
                fragment.userService = appComponent.accessState.get()
                fragment.adCache = AdCache(appComponent.createTimeProvider(), fragment.adProvider, appComponent.getRemoteConfig())
                fragment.remoteConfigService = appComponent.getRemoteConfig()
            }
            is TopStoriesParentFragment -> {
                // TopStoriesParentFragment receives the same six fields, from the same sources, as
                // HomeFragment.
                fragment.analytics = appComponent.analyticsTracker.get()
                fragment.userService = appComponent.accessState.get()
                fragment.affiliateInfo = appComponent.createTimeProvider()
                fragment.adProvider = activityComponent.createViewModelFactory()
                fragment.adCache = AdCache(appComponent.createTimeProvider(), fragment.adProvider, appComponent.getRemoteConfig())
                fragment.remoteConfigService = appComponent.getRemoteConfig()
            }
            is FeedsParentFragment -> {
                // FeedsParentFragment gets the same set as HomeFragment and
                // TopStoriesParentFragment, assigned in the TopStoriesParentFragment order.
                fragment.analytics = appComponent.analyticsTracker.get()
                fragment.userService = appComponent.accessState.get()
                fragment.affiliateInfo = appComponent.createTimeProvider()
                fragment.adProvider = activityComponent.createViewModelFactory()
                fragment.adCache = AdCache(appComponent.createTimeProvider(), fragment.adProvider, appComponent.getRemoteConfig())
                fragment.remoteConfigService = appComponent.getRemoteConfig()
            }
            is FeedsFragment -> {
                // FeedsFragment names its fields differently: analyticsTracker,
                // nimbusBannerFactory and accessState. Their sources are the ones other branches
                // use for analytics, adProvider and userService.
                fragment.analyticsTracker = appComponent.analyticsTracker.get()
                fragment.nimbusBannerFactory = activityComponent.createViewModelFactory()
                fragment.accessState = appComponent.accessState.get()
                // This is built from nimbusBannerFactory, so that field has to be assigned before
                // this line.
                fragment.adCache = AdCache(appComponent.createTimeProvider(), fragment.nimbusBannerFactory, appComponent.getRemoteConfig())
            }
            is XmlHomeFragment -> {
                fragment.affiliateInfo = appComponent.createTimeProvider()
                // navigationHelper is filled from accessState.get(), the source other branches use
                // for userService.
                fragment.navigationHelper = appComponent.accessState.get()
            }
            is SearchFragment -> {
                fragment.analytics = appComponent.analyticsTracker.get()
                fragment.userService = appComponent.accessState.get()
                fragment.adProvider = activityComponent.createViewModelFactory()
                fragment.adCache = AdCache(appComponent.createTimeProvider(), fragment.adProvider, appComponent.getRemoteConfig())
            }
            is SubscribeFragment -> {
                fragment.analyticsTracker = appComponent.analyticsTracker.get()
                fragment.userService = appComponent.accessState.get()
                // billing is filled from userRepository.get(), as in the TrialBottomSheetFragment
                // branch.
                fragment.billing = appComponent.userRepository.get()
            }
            is com.bravevan.myapplication.ui.payment.PromoFragment -> fragment.analyticsTracker = appComponent.analyticsTracker.get()
            is com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment -> {
                fragment.analytics = appComponent.analyticsTracker.get()
                fragment.billing = appComponent.userRepository.get()
            }
            is com.bravevan.myapplication.ui.campaign.trial.TrialCounterBottomSheetFragment -> fragment.analytics = appComponent.analyticsTracker.get()
            is LoginScreenFragment -> fragment.analytics = appComponent.analyticsTracker.get()
            is com.bravevan.myapplication.ui.auth0.Auth0Fragment -> {
                fragment.accessState = appComponent.accessState.get()
                fragment.analytics = appComponent.analyticsTracker.get()
            }
            is NoMoreGiftFragment -> fragment.analytics = appComponent.analyticsTracker.get()
            is com.bravevan.myapplication.ui.survey.SurveyOutroFragment -> fragment.analytics = appComponent.analyticsTracker.get()
            is com.bravevan.myapplication.compose.puzzles.PuzzlesFragment -> {
                // prefs gets its own createPreferencesStore() call. Other branches make separate
                // calls as well.
                fragment.prefs = appComponent.createPreferencesStore()
                fragment.userService = appComponent.accessState.get()
                fragment.analytics = appComponent.analyticsTracker.get()
                fragment.affiliateInfo = appComponent.createTimeProvider()
            }
            is SettingsFragment -> {
                fragment.preferenceStore = appComponent.createPreferencesStore()
                fragment.analyticsTracker = appComponent.analyticsTracker.get()
                // ThemeManager is built over a further createPreferencesStore() call, separate
                // from the one that fills preferenceStore two lines up.
                fragment.themeManager = ThemeManager(appComponent.createPreferencesStore())
            }
            is DebugFragment -> {
                fragment.analytics = appComponent.analyticsTracker.get()
                // A fresh DebugHelper is created each time inject runs for a DebugFragment.
                fragment.helper = DebugHelper()
                fragment.tracker = appComponent.createPreferencesStore()
                // DebugSettings is a single object, so every DebugFragment shares its enabled
                // switch with every other reader of DebugSettings.
                fragment.debugSettings = DebugSettings
                fragment.remoteConfig = appComponent.getRemoteConfig()
            }
            is OpenAnalyticsFragment -> fragment.analytics = appComponent.analyticsTracker.get()
            is com.bravevan.myapplication.ui.debug.affliateList.AffiliateFragment -> fragment.deferredHolder = appComponent.createPreferencesStore()
            else -> Unit
        }
    }

    /** The reading list's fields; its base (HiltFragment) asks for them when it attaches. */
    override fun injectReadItLaterFragment(readItLaterFragment: ReadItLaterFragment) {
        // Callers reach this only through the injector interface, since ReadItLaterFragment has no
        // branch of its own in inject. It sets no adCache, and readLaterStore comes from
        // createRetryPolicy().
        readItLaterFragment.analytics = appComponent.analyticsTracker.get()
        readItLaterFragment.userService = appComponent.accessState.get()
        readItLaterFragment.affiliateInfo = appComponent.createTimeProvider()
        readItLaterFragment.adProvider = activityComponent.createViewModelFactory()
        readItLaterFragment.readLaterStore = appComponent.createRetryPolicy()
    }
}
