/*
 * Supplies view models for a ViewModelComponentBase. getProviders maps each view model's class
 * name to a ProviderFactory field, and calling get() on that factory builds the instance. Each
 * factory holds only the shared AppComponent, this module and an index, and the when in get() uses
 * that index to pick which view model to build and which dependencies to pull from the component.
 * Three branches also hand over the module's SavedStateHandle, and one builds a CategoryManager
 * through createCategoryManager. Nothing is cached here, so every get() call constructs a new view
 * model.
 */
package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.bundle.AppPreferences
import app.affiliate.debug.AffiliateViewModel
import app.campaigns.ui.CampaignListViewModel
import app.home.AppViewModel
import app.home.BaseViewModelFragment
import app.home.IntentViewModel
import app.home.NavUiState
import app.home.NavViewModel
import app.storydetails.StoryDetailsViewModel
import app.payment.subscribe.SubscribeViewModel
import adapters.RepositoryAdapter
import ads.AdCache
import ads.NimbusBannerFactory
import app.articles.topstories.TopStoriesViewModel
import app.feeds.FeedsViewModel
import banner.RouteNavigator
import com.bravevan.myapplication.ui.articles.feeds.search.SearchViewModel
import content.ContentSource
import usecase.RepositoryFetcher
import usecase.RepositoryReader
import widgets.WidgetAdapter
import app.taboola.TaboolaClassicUnitLoader
import app.repository.ArticleIdParser
import app.ui.handlers.TrialCampaignViewModel
import app.ui.handlers.TrialCounterViewmodel
import category.CategoryManager
import checks.SizeChecks
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import injection.ImmutableMapHolder
import injection.Provider
import kotlinx.coroutines.CoroutineScope
import app.auth2.MappingProvider
import app.network.NetworkMonitor
import app.util5.IdentityTransform
import settings.SettingsStore
import sync.CategorySync
import kotlinx.coroutines.SupervisorJob
import login.LoginViewModel
import app.auth0.Auth0ViewModel
import gift.GiftLoader
import gift.GiftStateHolder
import gift.GiftViewModel
import o7.ShareGiftViewModel
import settings.SettingsViewModel
import app.debug.DebugViewModel
import app.debug2.TaxonomyViewModel
import app.puzzle.PuzzleDetailViewModel
import app.repository.InterestRepositoryImpl
import com.bravevan.myapplication.ui.interest.list.InterestSettingListViewModel
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel
import app.survey.SurveyViewModel
import survey.datasource.SurveyServiceDataSource
import config.AppConfig

/**
 * component is the source of every dependency below. lifecycleOwner holds a SavedStateHandle that
 * branches 24, 25 and 31 pass on unchanged.
 */
class ProviderModule(
  val component: AppComponent,
  activityContextModule: ActivityContextModule,
  val lifecycleOwner: SavedStateHandle,
) : ViewModelComponentBase() {
  /**
   * Each field is tied to one branch of ProviderFactory.get by its index, and field names and
   * getProviders keys do not line up by name. Follow the index instead: for example, loginProvider
   * (11) builds FeedsViewModel and bookmarkProvider (30) builds TopStoriesViewModel.
   */
  val homeFeedProvider = ProviderFactory<Any?>(component, this, 1)

  val headlineProvider = ProviderFactory<Any?>(component, this, 4)

  val notificationProvider = ProviderFactory<Any?>(component, this, 5)

  val splashProvider = ProviderFactory<Any?>(component, this, 6)

  val shareProvider = ProviderFactory<Any?>(component, this, 13)

  val loginProvider = ProviderFactory<Any?>(component, this, 11)

  val giftProvider = ProviderFactory<Any?>(component, this, 12)

  val webViewProvider = ProviderFactory<Any?>(component, this, 18)

  val searchFeedProvider = ProviderFactory<Any?>(component, this, 22)

  val tabsProvider = ProviderFactory<Any?>(component, this, 24)

  val giftRedeemProvider = ProviderFactory<Any?>(component, this, 25)

  val dashboardProvider = ProviderFactory<Any?>(component, this, 26)

  val bookmarkProvider = ProviderFactory<Any?>(component, this, 30)

  val topStoriesProvider = ProviderFactory<Any?>(component, this, 31)

  val pollProvider = ProviderFactory<Any?>(component, this, 32)

  val loginScreenProvider = ProviderFactory<Any?>(component, this, 34)

  val settingsProvider = ProviderFactory<Any?>(component, this, 35)

  val auth0Provider = ProviderFactory<Any?>(component, this, 36)

  val debugProvider = ProviderFactory<Any?>(component, this, 38)

  val taxonomyProvider = ProviderFactory<Any?>(component, this, 39)
  /**
   * Field order has no effect; only the index each factory passes selects its branch.
   */
  val puzzleProvider = ProviderFactory<Any?>(component, this, 37)

  val interestSettingsProvider = ProviderFactory<Any?>(component, this, 40)

  val interestRecommendationProvider = ProviderFactory<Any?>(component, this, 49)
  val paywallProvider = ProviderFactory<Any?>(component, this, 41)
  val affiliateProvider = ProviderFactory<Any?>(component, this, 53)
  val recommendationPromptProvider = ProviderFactory<Any?>(component, this, 65)

  val surveyProvider = ProviderFactory<Any?>(component, this, 57)

  val debugInterestProvider = ProviderFactory<Any?>(component, this, 69)

  // Maps view model class names to their providers.
  override fun getProviders(): ImmutableMapHolder<String, Provider<*>> {
    // Matches the providers registered below; keep it equal to the entry count when adding or
    // removing one.
    val expectedSize = 28
    // Rejects a negative size before it reaches the builder; with the constant 28 this check
    // always passes.
    SizeChecks.checkNonnegative(expectedSize,"expectedSize")
    // Presizing to 28 matches the 28 put calls below, one per factory field.
    val builder = ImmutableMap.builderWithExpectedSize<String, Provider<*>>(expectedSize)
    // Keys are fully qualified class names from Class.name. Guava's build() throws on a duplicate
    // key, so each view model class may appear only once.
    builder.put(AppViewModel::class.java.name, homeFeedProvider)
    builder.put(CampaignListViewModel::class.java.name, headlineProvider)
    builder.put(BaseViewModelFragment::class.java.name, notificationProvider)
    builder.put(NavUiState::class.java.name, splashProvider)
    builder.put(IntentViewModel::class.java.name, shareProvider)
    builder.put(FeedsViewModel::class.java.name, loginProvider)
    builder.put(NavViewModel::class.java.name, webViewProvider)
    builder.put(SearchViewModel::class.java.name, searchFeedProvider)
    builder.put(TopStoriesViewModel::class.java.name, bookmarkProvider)
    builder.put(StoryDetailsViewModel::class.java.name, giftRedeemProvider)
    builder.put(TrialCampaignViewModel::class.java.name, topStoriesProvider)
    builder.put(TrialCounterViewmodel::class.java.name, pollProvider)
    builder.put(SubscribeViewModel::class.java.name, dashboardProvider)
    builder.put(LoginViewModel::class.java.name, loginScreenProvider)
    builder.put(Auth0ViewModel::class.java.name, auth0Provider)
    builder.put(GiftViewModel::class.java.name, giftProvider)
    builder.put(ShareGiftViewModel::class.java.name, tabsProvider)
    builder.put(SettingsViewModel::class.java.name, settingsProvider)
    builder.put(DebugViewModel::class.java.name, debugProvider)
    builder.put(TaxonomyViewModel::class.java.name, taxonomyProvider)
    builder.put(PuzzleDetailViewModel::class.java.name, puzzleProvider)
    builder.put(InterestSettingListViewModel::class.java.name, interestSettingsProvider)
    builder.put(InterestRecommendationViewModel::class.java.name, interestRecommendationProvider)
    builder.put(paywall.PaywallViewModel::class.java.name, paywallProvider)
    builder.put(AffiliateViewModel::class.java.name, affiliateProvider)
    builder.put(SurveyViewModel::class.java.name, surveyProvider)
    builder.put(app.debug2.RecommendationPromptViewModel::class.java.name, recommendationPromptProvider)
    builder.put(app.debug2.InterestViewModel::class.java.name, debugInterestProvider)
    // Builds the immutable map only after all entries are added; later changes need a new map.
    val map = builder.build()
    return ImmutableMapHolder(map)
  }

  /**
   * Returns Guava's empty immutable map, so callers get a map that rejects writes.
   */
  override fun getEmptyMap(): Map<*, *> {
    return ImmutableMap.of<Any, Any>()
  }

  /**
   * Builds a new CategoryManager on each call from a CategorySync over the article repository, a
   * time provider, the remote config and a new coroutine scope. Branch 18 calls it once per
   * NavViewModel, so each of those view models gets its own manager and scope.
   */
  fun createCategoryManager(): CategoryManager {
    val repository = component.articleRepository.get()
    val sync =  CategorySync(repository)

    val analyticsConfig = component.createTimeProvider()

    val repository2 = component.getRemoteConfig()

    val get = component.dispatcherProvider.get()
    // Work launched in the scope runs on the IO dispatcher taken from the component's dispatcher
    // provider.
    val dispatcher = get.io()

   // A SupervisorJob lets one failed child coroutine end without cancelling the scope or its other
   // children.
   val job = SupervisorJob()

    // Adding the dispatcher and the job gives one context, IO plus this supervisor, that every
    // coroutine in the scope starts with.
    val i = dispatcher + job
    val scope = CoroutineScope(i)

    return CategoryManager(sync, analyticsConfig, repository2, scope)
  }

  /**
   * One Provider per view model class that stores no instance, only the index that selects a
   * branch in get(). For every factory this module creates, component is the same object as
   * module.component, since each field passes the module's own component; c and mod.component
   * below are therefore interchangeable.
   */
  class ProviderFactory<T>(
    val component: AppComponent,
    val module: ProviderModule,
    val providerIndex: Int,
  ) : Provider<T> {
    // Creates the view model registered under the given index.
    override fun get(): T {
      val mod = module
      val c = component
      // Every index used by the module's fields has a branch, and any other index throws
      // AssertionError carrying that index. The as T casts are unchecked because T is erased, so a
      // wrong type would only show where the result is used; all fields here use Any? as T.
      when (providerIndex) {
        1 -> {
          // The host's self must be an AndroidContext, or this cast throws ClassCastException.
          val androidContext = c.host.self as AndroidContext
          val app = Contexts.getApplication(androidContext)
          // Throws if no Application was found, before any other dependency is fetched.
          Preconditions.checkNotNullFromProvides(app)

          val time = c.createTimeProvider()

          val prefs = AppPreferences(time)

          // A second cast, of the host's application context, supplies the NetworkMonitor and
          // throws if that context is not an Application.
          val applicationContext = (c.host.self as AndroidContext).applicationContext as Application

          val monitor = NetworkMonitor(applicationContext)

          val notificationsBus = c.notificationsBus.get()

          // A new IdentityTransform and the notification manager are combined into the
          // MappingProvider passed to AppViewModel.
          val provider = IdentityTransform<Any>()

          val mProvider = c.notificationManager.get()

          val mapping =  MappingProvider(provider, mProvider)

          val firebaseToken = c.firebaseTokenRepository.get()

          val repository = c.getRemoteConfig()

          return AppViewModel(app, prefs, monitor, notificationsBus, mapping, firebaseToken, repository) as T
        }
        4 -> {
          val repository = c.campaignRepository.get()

          return CampaignListViewModel(repository) as T
        }
        5 -> {
          val androidContext = c.host.self as AndroidContext
          val app = Contexts.getApplication(androidContext)
          Preconditions.checkNotNullFromProvides(app)

          val repository = c.campaignRepository.get()

          val tracker = c.analyticsTracker.get()

          return BaseViewModelFragment(app, repository, tracker) as T
        }
        6 -> {
          val androidContext = c.host.self as AndroidContext
          val app = Contexts.getApplication(androidContext)
          Preconditions.checkNotNullFromProvides(app)

          val prefs = c.createPreferencesStore()

          val localeRepository = c.getRemoteConfig()

          val store =  c.firebaseTokenRepository.get()

          val campaignRepository = c.campaignRepository.get()

          return NavUiState(app, prefs, localeRepository, store, campaignRepository) as T
        }

        11 -> {
          // The subscription repository is fetched twice: one value backs the RepositoryReader,
          // the other the ContentSource.
          val sync = mod.component.subscriptionRepository.get()
           val mapping = RepositoryReader(sync)
          val corpus = mod.component.subscriptionRepository.get()
          val userSource = ContentSource(corpus)
           // The news cache and the widget repository are each wrapped in their own adapter before
           // reaching FeedsViewModel.
           val adapter = WidgetAdapter(mod.component.newsCache.get())
           val viewAdapters = RepositoryAdapter(mod.component.widgetRepository.get())
          val router = c.createDeepLinkRouter()
          val time = c.createTimeProvider()
          val repository = c.getRemoteConfig()
          val tracker = c.analyticsTracker.get()
          return FeedsViewModel(mapping, userSource, adapter, viewAdapters, router, time, repository, tracker,) as T
        }
        12 -> {
          val repository = mod.component.keywordRepository.get()
          // GiftLoader wraps the keyword repository, and GiftViewModel receives it together with
          // the access state.
          val helper = GiftLoader(repository)
          val state = c.accessState.get()
          return GiftViewModel(helper, state) as T
        }
        13 -> {
          // A new ArticleIdParser per view model. The keyword repository reaches IntentViewModel
          // only through SettingsStore.
          val helper = ArticleIdParser()
          val holder = c.pushLogger.get()
          val tracker = c.analyticsTracker.get()
          val repository = mod.component.keywordRepository.get()
          val source = SettingsStore(repository)
          val remote = c.getRemoteConfig()
          return IntentViewModel(helper, holder, tracker, source, remote,) as T
        }

        18 -> {
          // Builds a new CategoryManager, with its own IO scope, for this NavViewModel; see
          // createCategoryManager.
          val manager = mod.createCategoryManager()
          val notification = c.notificationManager.get()
          val access = c.accessState.get()
          val remote = c.getRemoteConfig()
          val prefs = c.createPreferencesStore()
          return NavViewModel(manager, notification, access, remote, prefs, c.campaignRepository.get()) as T
        }

        22 -> {
          val stories = mod.component.storiesSource.get()
          // Search results are fetched through a RepositoryFetcher over the stories source.
          val bidder = RepositoryFetcher(stories)
          val time = c.createTimeProvider()
          val repository = c.getRemoteConfig()
          return SearchViewModel(bidder, time, repository) as T
        }

        24 -> {
          // Passes this module's SavedStateHandle, so the view model works on the handle the
          // module was built with.
          val owner = mod.lifecycleOwner
          val useCase = mod.component.keywordRepository.get()
          val helper = GiftStateHolder()
          // The use case is assigned before the holder reaches ShareGiftViewModel, so it is
          // already set when the view model is constructed.
          helper.giftUseCase = useCase
          val tracker = c.analyticsTracker.get()
          return ShareGiftViewModel(owner, helper, tracker) as T
        }

        25 -> {
          val owner = mod.lifecycleOwner
          val state = c.accessState.get()
          val repository = mod.component.storyDetailsRepository.get()
          // lazyOf wraps the repository already fetched above, so nothing is deferred and the Lazy
          // is initialized from the start. The cache provider below is wrapped the same way.
          val valueHolder = lazyOf(repository)
          val prefs = c.createPreferencesStore()
          val repository3 = mod.component.cacheProvider.get()
          val adapter = lazyOf(repository3)
          val time = c.createTimeProvider()
          val tracker = c.analyticsTracker.get()
          val repository5 = c.getRemoteConfig()
          // The article's Taboola unit follows the night-mode preference.
          val overlayFactory = TaboolaClassicUnitLoader(c.host.self as AndroidContext, prefs, time)
          // The recommendation prompt asks the alert service with the reader's stored id token.
          val interests = InterestRepositoryImpl(c.createTimeProvider(), prefs, c.mobileIdRepository.get())
          // prefs reaches the view model only through the Taboola loader and the interest
          // repository, and time only through the loader.
          return StoryDetailsViewModel(owner, state, valueHolder, adapter, tracker, repository5, overlayFactory, interests) as T
        }

        26 -> {
          // The subscribe sheet's view model, over the billing repository.
          val billing = c.userRepository.get()
          val time = c.createTimeProvider()
          return SubscribeViewModel(billing, time) as T
        }

        30 -> {
          // The holder of the top-stories repository (AppComponent's, which the widgets read too).
          val helper = mod.component.widgetDataProvider.get()
          val deepLinkRouter = c.createDeepLinkRouter()
          val time = c.createTimeProvider()
          val tracker = c.analyticsTracker.get()
          val remote = c.getRemoteConfig()
          // Two time providers are made in this branch: the first goes to the view model, this one
          // to the AdCache.
          val time2 = mod.component.createTimeProvider()
          val provider = mod.component.adsProvider.get()
          val android = mod.component.host.self as AndroidContext
          // Ad banners open links through a RouteNavigator over the host context.
          // NimbusBannerFactory pairs it with the ads provider, and AdCache adds a time provider
          // and the remote config.
          val router = RouteNavigator(android)
          val banner = NimbusBannerFactory(provider, router)
          val remoteConfig = mod.component.getRemoteConfig()
          val adCache = AdCache(time2, banner, remoteConfig)
          return TopStoriesViewModel(helper, deepLinkRouter, time, tracker, remote, adCache) as T
        }

        31 -> {
          // Like branches 24 and 25, this one hands over the module's SavedStateHandle.
          val owner = mod.lifecycleOwner
          val campaigns = c.campaignRepository.get()
          val remote = c.getRemoteConfig()
          val prefs = c.createPreferencesStore()
          val promotion = c.promotionManager.get()
          return TrialCampaignViewModel(owner, campaigns, remote, prefs, promotion) as T
        }

        32 -> {
          val prefs = c.createPreferencesStore()
          val remote = c.getRemoteConfig()
          val campaigns = c.campaignRepository.get()
          return TrialCounterViewmodel(prefs, remote, campaigns) as T
        }

        34 -> {
          // The only branch that needs no dependencies.
          return LoginViewModel() as T
        }

        35 -> {
          // The settings screen's view model, over the reader's access state and stored settings.
          val app = Contexts.getApplication(c.host.self as AndroidContext)
          Preconditions.checkNotNullFromProvides(app)
          // Pulls the access state, preferences store, notifications bus and user repository
          // straight from the component, in argument order.
          return SettingsViewModel(app, c.accessState.get(), c.createPreferencesStore(), c.notificationsBus.get(), c.userRepository.get()) as T
        }

        36 -> {
          val store = c.userDataSource.get()
          // The same user data source instance is passed twice, once wrapped in inject.ValueHolder
          // and once directly.
          return Auth0ViewModel(c.authenticationClient.get(), inject.ValueHolder(store), store, c.notificationsBus.get(), c.accessState.get()) as T
        }

        38 -> {
          // The debug menu's view model, over the campaign preferences, the app context and the site's article-id lookup.
          return DebugViewModel(c.createPreferencesStore(), c.host, ArticleIdParser()) as T
        }
        39 -> {
          // The debug taxonomy screen's view model, over the story repository.
          return TaxonomyViewModel(c.storyDetailsRepository.get()) as T
        }
        // Branch order in the when has no effect; index 37 is matched here even though it comes
        // after 38 and 39.
        37 -> {
          // A new AppPreferences is built from a time provider and passed alongside the store from
          // createPreferencesStore.
          return PuzzleDetailViewModel(c.accessState.get(), AppPreferences(c.createTimeProvider()), c.promotionManager.get(), c.createPreferencesStore()) as T
        }
        40 -> {
          // The interest settings, over the alert service with the reader's stored id token.
          val repository = InterestRepositoryImpl(c.createTimeProvider(), c.createPreferencesStore(), c.mobileIdRepository.get())
          return InterestSettingListViewModel(repository) as T
        }
        53 -> {
          // The debug affiliate list: the stored choice, the widgets' sync and the router home.
          return AffiliateViewModel(c.createPreferencesStore(), c.widgetSyncProvider.get(), app.navigation.RouterHolder()) as T
        }

        65 -> {
          // The debug recommendation prompt statistics: the prompt's stored date and dismissals, and the usage counters.
          return app.debug2.RecommendationPromptViewModel(c.createPreferencesStore(), app.debug2.FirestoreService()) as T
        }

        49 -> {
          // The interest recommendation prompt, over the alert service with the reader's stored id token.
          val prefs = c.createPreferencesStore()
          val repository = InterestRepositoryImpl(c.createTimeProvider(), prefs, c.mobileIdRepository.get())
          return InterestRecommendationViewModel(repository, c.accessState.get(), prefs, c.analyticsTracker.get()) as T
        }

        41 -> {
          // The sign-in sheet's paywall decision, over the remote paywall switch and the stored subscription status.
          return paywall.PaywallViewModel(c.remoteConfigProvider.get(), c.createPreferencesStore()) as T
        }

        57 -> {
          // A survey run, over the survey service, for the reader's uid.
          return SurveyViewModel(SurveyServiceDataSource(c.httpClient.get(), AppConfig()), c.createPreferencesStore()) as T
        }

        69 -> {
          // The debug interests sheet, over the interests of the stories the reader opened.
          return app.debug2.InterestViewModel(app.interest.ReadStoryInterestTracking(c.createMenuDao())) as T
        }

        else -> throw AssertionError(providerIndex)
      }
    }
  }
}
