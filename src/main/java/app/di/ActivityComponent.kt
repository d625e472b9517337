/*
 * Wires activity-level dependencies from an AppComponent, an ActivityContextModule and an
 * ActivityModule supplied at construction. createRouteMap pairs an immutable map of 28 view model
 * class names with a NavigationHandler built from the app component and context module, and
 * createComponentProvider hands those same two plus this component to a ComponentProvider. The
 * inject methods fill fields on MainActivityBase, NavActivity and GalleryActivity, pulling shared
 * objects from the app component. Every create or inject call builds its own maps, handlers and
 * factories rather than caching them.
 */
package app.di

import activities.ActivityModule
import ads.NimbusBannerFactory
import app.home.AppViewModel
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import app.home.BaseViewModelFragment
import app.home.IntentViewModel
import app.home.NavUiState
import app.home.NavViewModel
import app.storydetails.StoryDetailsViewModel
import app.payment.subscribe.SubscribeViewModel
import gift.GiftViewModel
import o7.ShareGiftViewModel
import app.articles.topstories.TopStoriesViewModel
import app.feeds.FeedsViewModel
import com.bravevan.myapplication.ui.articles.feeds.search.SearchViewModel
import app.campaigns.ui.CampaignListViewModel
import app.ui.handlers.TrialCampaignViewModel
import app.ui.handlers.TrialCounterViewmodel
import checks.SizeChecks
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.common.collect.ImmutableMap
import components.ComponentProvider
import app.auth2.NavigationHandler
import pubmatic.PubMaticAdFactory
import debug.DebugCampaignRepository
import navigation.ViewModelFactory
import promo.PromoPresenter
import logging.Logger2
import usecase.GetBlueConicValueUseCase
import usecase.SetBlueConicValueUseCase
import banner.RouteNavigator
import app.home.MainActivityBase
import viewmodel.EntryPoints
import login.LoginViewModel
import settings.SettingsViewModel
import app.debug.DebugViewModel
import app.debug2.TaxonomyViewModel

/**
 * Activity-scoped component: builds activity dependencies and injects them into activities.
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val activityContextModule: ActivityContextModule,
    val activityModule: ActivityModule
) : AbstractComponentModule() {

    /**
     * Holds this component so createComponentProvider can pass it explicitly as the third
     * ComponentProvider argument.
     */
    val self = this

    /** Combines the view model key map with a new navigation handler. */
    override fun createRouteMap() = EntryPoints.ComponentMap(
        createViewModelMap(),
        createNavigationHandler()
    )

    /** Creates the map of view model class names, each flagged true. */
    override fun createViewModelMap() = run {
        // Checks the expected size argument before the builder is created with the same size.
        SizeChecks.checkNonnegative(28, "expectedSize")
        // Capacity equals the number of entries added below; keep both in step when adding keys.
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(28)
        // Keys are fully qualified class names from Class.getName, all mapped to true; Guava's
        // build fails with IllegalArgumentException if any name is added twice, and iteration
        // follows insertion order.
        builder.put(AppViewModel::class.java.name, true)
        builder.put(CampaignListViewModel::class.java.name, true)
        builder.put(BaseViewModelFragment::class.java.name, true)
        builder.put(NavUiState::class.java.name, true)
        builder.put(IntentViewModel::class.java.name, true)
        builder.put(FeedsViewModel::class.java.name, true)
        builder.put(NavViewModel::class.java.name, true)
        builder.put(SearchViewModel::class.java.name, true)
        builder.put(TopStoriesViewModel::class.java.name, true)
        builder.put(StoryDetailsViewModel::class.java.name, true)
        builder.put(TrialCampaignViewModel::class.java.name, true)
        builder.put(TrialCounterViewmodel::class.java.name, true)
        builder.put(SubscribeViewModel::class.java.name, true)
        builder.put(LoginViewModel::class.java.name, true)
        builder.put(app.auth0.Auth0ViewModel::class.java.name, true)
        builder.put(GiftViewModel::class.java.name, true)
        builder.put(ShareGiftViewModel::class.java.name, true)
        builder.put(SettingsViewModel::class.java.name, true)
        builder.put(DebugViewModel::class.java.name, true)
        builder.put(TaxonomyViewModel::class.java.name, true)
        builder.put(app.puzzle.PuzzleDetailViewModel::class.java.name, true)
        builder.put(com.bravevan.myapplication.ui.interest.list.InterestSettingListViewModel::class.java.name, true)
        builder.put(com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel::class.java.name, true)
        builder.put(paywall.PaywallViewModel::class.java.name, true)
        builder.put(app.affiliate.debug.AffiliateViewModel::class.java.name, true)
        builder.put(app.survey.SurveyViewModel::class.java.name, true)
        builder.put(app.debug2.RecommendationPromptViewModel::class.java.name, true)
        builder.put(app.debug2.InterestViewModel::class.java.name, true)
        // Built for use by createRouteMap.
        builder.build()
    }

    /** Builds navigation handler with app and activity context modules. */
    override fun createNavigationHandler() = NavigationHandler(
        appComponent,
        activityContextModule
    )

    /** Creates component provider for dependency resolution. */
    override fun createComponentProvider() = ComponentProvider(
        appComponent,
        activityContextModule,
        self
    )

    /** Creates the banner factory from the ads provider and a route navigator. */
    fun createViewModelFactory() = NimbusBannerFactory(
        appComponent.adsProvider.get(),
        RouteNavigator(appComponent.host.context as MainApplication)
    )

    /**
     * Injects required services into the base activity.
     */
    override fun injectFragment(activity: MainActivityBase) {
        // injectActivity repeats these five assignments exactly, so keep both methods in step when
        // editing this list.
        activity.affiliateInfo = appComponent.createTimeProvider()
        // adConfig comes from getRemoteConfig and affiliateInfo from createTimeProvider, both
        // evaluated again on each injection.
        activity.adConfig = appComponent.getRemoteConfig()
        // Each injection builds a new PubMaticAdFactory from the shared activityModule, so
        // activities do not share the factory instance.
        activity.pubMaticAd2Factory = PubMaticAdFactory(activityModule)
        // createViewModelFactory returns a new NimbusBannerFactory and casts the host context to
        // MainApplication, so this throws ClassCastException if that context is another type.
        activity.eventTracker = createViewModelFactory()
        // feedListener receives the analytics tracker from the same provider GalleryActivity uses
        // for its analytics field.
        activity.feedListener = appComponent.analyticsTracker.get()
    }

    /**
     * Injects the tracker into GalleryActivity.
     */
    override fun injectGalleryActivity(activity: GalleryActivity) {
        // GalleryActivity gets only the analytics tracker, taken from the app component's
        // provider.
        activity.analytics = appComponent.analyticsTracker.get()
    }

    /**
     * Injects required services into NavActivity.
     */
    override fun injectActivity(activity: NavActivity) {
        // Same five assignments as injectFragment, including a new PubMaticAdFactory and
        // NimbusBannerFactory per call; the NavActivity-only fields follow.
        activity.affiliateInfo = appComponent.createTimeProvider()
        activity.adConfig = appComponent.getRemoteConfig()
        activity.pubMaticAd2Factory = PubMaticAdFactory(activityModule)
        activity.eventTracker = createViewModelFactory()
        activity.feedListener = appComponent.analyticsTracker.get()
        // Only NavActivity receives the campaign store and the device-id (muid) manager.
        activity.debugCampaignRepository = DebugCampaignRepository(appComponent.createPreferencesStore())
        // The two BlueConic use cases each receive their own contentProvider.get() result, and
        // createPreferencesStore is called again here instead of reusing the store given to
        // DebugCampaignRepository.
        activity.promoPresenter = PromoPresenter(
            context = appComponent.host.context,
            getBlueConicValue = GetBlueConicValueUseCase(appComponent.contentProvider.get()),
            setBlueConicValue = SetBlueConicValueUseCase(appComponent.contentProvider.get()),
            firebaseUpdater = appComponent.firebaseMobileIdCommand.get(),
            logger = Logger2.instance,
            firebasePreferences = appComponent.createPreferencesStore(),
        )
        // Reads the activity's default view model provider factory and casts it, throwing
        // ClassCastException unless that factory is a ViewModelFactory; it runs last, after all
        // other fields are set.
        activity.viewModelFactory = activity.defaultViewModelProviderFactory as ViewModelFactory
    }
}
