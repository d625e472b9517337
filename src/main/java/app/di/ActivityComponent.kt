package app.di

import activities.ActivityModule
import ads.NimbusBannerFactory
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import com.bravevan.myapplication.ui.navigation.NavActivity
import components.ComponentProvider
import app.integration.AdsComponentBuilder
import app.integration.MultiDelegate
import app.auth2.NavigationHandler
import app.state.ValueHolder
import app.media.bridge.MediaBridge
import presenters.ImageLoaderFactory
import presenters.ScreenPresenter
import routing.RouteNavigator
import app.home.MainActivityBase
import app.billing.revenuecat.DefaultTimeSource

/**
 * Activity-scoped component: builds activity dependencies and injects them into activities.
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val activityContextModule: ActivityContextModule,
    val activityModule: ActivityModule
) : AbstractComponentModule() {

    /**
     * Passed to child holders so they can resolve dependencies through this component.
     */
    val self = this

    /** Combines the view model key map with a new navigation handler. */
    override fun createRouteMap() = Rh.a_2.c_2(
        createViewModelMap(),
        createNavigationHandler()
    )

    /** Creates the map of view model class names, each flagged true. */
    override fun createViewModelMap() = run {
        // Checks the expected size argument before the builder is created with the same 34.
        cj.c_2.s(34, "expectedSize")
        // Capacity 34 equals the number of entries added below; keep both in step when adding
        // keys.
        val builder = com.google.common.collect.v_2.a_2<String, Boolean>(34)
        builder.b("G7.f", true)
        builder.b("W7.c", true)
        builder.b("C7.l", true)
        builder.b("c8.i", true)
        builder.b("H7.e", true)
        builder.b("W7.g", true)
        builder.b("W7.l", true)
        builder.b("P7.b", true)
        builder.b("K7.a", true)
        builder.b("K7.k", true)
        builder.b("F7.w", true)
        builder.b("X6.p", true)
        builder.b("m7.b", true)
        builder.b("W7.s", true)
        builder.b("T7.i", true)
        builder.b("K7.u", true)
        builder.b("N7.g", true)
        builder.b("U7.b", true)
        builder.b("W7.E", true)
        builder.b("D7.k", true)
        builder.b("c7.d", true)
        builder.b("w7.e", true)
        builder.b("com.bravevan.myapplication.ui.articles.feeds.search.b", true)
        builder.b("Z7.t", true)
        builder.b("o7.h", true)
        builder.b("V6.q", true)
        builder.b("X7.o", true)
        builder.b("L7.d", true)
        builder.b("d8.t", true)
        builder.b("K7.B", true)
        builder.b("a7.n", true)
        builder.b("E7.l", true)
        builder.b("E7.p", true)
        builder.b("f8.e", true)
        // Wraps the built map for use by createRouteMap.
        Wh.c_2(builder.a())
    }

    /** Builds navigation handler with app and activity context modules. */
    override fun createNavigationHandler() = NavigationHandler(
        appComponent,
        activityContextModule
    )

    /** Creates a value holder bound to the app, context module and this component. */
    override fun createViewDependencies() = ValueHolder(
        appComponent,
        activityContextModule,
        self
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
        // A new time provider is created on each injection, not shared.
        activity.affiliateInfo = appComponent.createTimeProvider()
        activity.adConfig = appComponent.getRemoteConfig()
        activity.pubMaticFactory = MediaBridge(activityModule)
        // Builds a fresh banner factory per activity, each with its own route navigator.
        activity.eventTracker = createViewModelFactory()
        activity.feedListener = appComponent.analyticsTracker.get()
    }

    /**
     * Injects the tracker into GalleryActivity.
     */
    override fun injectGalleryActivity(activity: GalleryActivity) {
        // Gallery only needs the analytics tracker, not the ad or config services.
        activity.analytics = appComponent.analyticsTracker.get()
    }

    /**
     * Injects required services into NavActivity.
     */
    override fun injectActivity(activity: NavActivity) {
        // Same first five injections as the base activity; keep the two methods in step.
        activity.affiliateInfo = appComponent.createTimeProvider()
        activity.adConfig = appComponent.getRemoteConfig()
        activity.pubMaticFactory = MediaBridge(activityModule)
        activity.eventTracker = createViewModelFactory()
        activity.feedListener = appComponent.analyticsTracker.get()
        // Only NavActivity receives the settings store and session manager.
        activity.settingsStore = appComponent.campaignRepository.get()
        // Presenter is built per injection; the host context must be the MainApplication or the
        // cast throws.
        activity.sessionManager = ScreenPresenter(
            activityContext = appComponent.host.context as MainApplication,
            route = MultiDelegate(appComponent.contentProvider.get()),
            vm = AdsComponentBuilder(configurationRepository = appComponent.contentProvider.get()),
            firebaseCommands = appComponent.firebaseMobileIdCommand.get(),
            timeProvider = DefaultTimeSource(),
            campaignRepo = appComponent.createPreferencesStore(),
            configTimestamp = appComponent.createTimeProvider(),
            imageLoaderFactory = ImageLoaderFactory(),
        )
    }
}
