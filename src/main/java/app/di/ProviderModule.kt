package app.di

import adapters.RepositoryAdapter
import adcontext.AdContextProvider
import ads.AdCache
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import banner.BannerFactory
import app.bundle.AppPreferences
import app.bundle.BundleHelper
import category.CategoryManager
import checks.SizeChecks
import app.util3.ConfigHelper
import content.ContentSource
import contexts.ContextUtils
import gift.GiftLoader
import gift.GiftShareSource
import gift.GiftStateHolder
import helpers.StateHolder
import injection.ImmutableMapHolder
import injection.Provider
import app.integration.AdsComponentBuilder
import kotlinx.coroutines.CoroutineScope
import app.auth2.MappingProvider
import app.network.NetworkMonitor
import stories.TopStoriesLoader
import app.stories.ValueHolder
import sync.CategorySync
import usecase.RepositoryFetcher
import usecase.RepositoryReader
import user.UserDataReader
import util.Jobs
import app.util.ParcelHelper
import widgets.WidgetAdapter

/**
 * Holds one provider per view model, each picking its construction branch by a fixed index, and
 * hands the class-name map to the view model factory.
 */
class ProviderModule(
  val component: AppComponent,
  activityContextModule: ActivityContextModule,
  val lifecycleOwner: SavedStateHandle,
) : ViewModelComponentBase() {
  /**
   * The index passed here must match the branch in ProviderFactory.get that builds the wanted
   * class; a wrong index silently yields another view model.
   */
  val categoryFeedProvider = ProviderFactory<Any?>(component, this, 0)

  val homeFeedProvider = ProviderFactory<Any?>(component, this, 1)

  val newsProvider = ProviderFactory<Any?>(component, this, 2)

  val videoProvider = ProviderFactory<Any?>(component, this, 3)

  val headlineProvider = ProviderFactory<Any?>(component, this, 4)

  val notificationProvider = ProviderFactory<Any?>(component, this, 5)

  val splashProvider = ProviderFactory<Any?>(component, this, 6)

  val profileProvider = ProviderFactory<Any?>(component, this, 7)

  val articleProvider = ProviderFactory<Any?>(component, this, 8)

  val commentProvider = ProviderFactory<Any?>(component, this, 9)

  val searchProvider = ProviderFactory<Any?>(component, this, 10)

  val loginProvider = ProviderFactory<Any?>(component, this, 11)

  val giftProvider = ProviderFactory<Any?>(component, this, 12)

  val shareProvider = ProviderFactory<Any?>(component, this, 13)

  val tagProvider = ProviderFactory<Any?>(component, this, 14)

  val readingListProvider = ProviderFactory<Any?>(component, this, 15)

  val savedProvider = ProviderFactory<Any?>(component, this, 16)

  val downloadProvider = ProviderFactory<Any?>(component, this, 17)

  val webViewProvider = ProviderFactory<Any?>(component, this, 18)

  val settingsProvider = ProviderFactory<Any?>(component, this, 19)

  val themeProvider = ProviderFactory<Any?>(component, this, 20)

  val subscriptionProvider = ProviderFactory<Any?>(component, this, 21)

  val searchFeedProvider = ProviderFactory<Any?>(component, this, 22)

  val localeProvider = ProviderFactory<Any?>(component, this, 23)

  val tabsProvider = ProviderFactory<Any?>(component, this, 24)

  val giftRedeemProvider = ProviderFactory<Any?>(component, this, 25)

  val dashboardProvider = ProviderFactory<Any?>(component, this, 26)

  val weatherProvider = ProviderFactory<Any?>(component, this, 27)

  val liveProvider = ProviderFactory<Any?>(component, this, 28)

  val ratingProvider = ProviderFactory<Any?>(component, this, 29)

  val bookmarkProvider = ProviderFactory<Any?>(component, this, 30)

  val topStoriesProvider = ProviderFactory<Any?>(component, this, 31)

  val pollProvider = ProviderFactory<Any?>(component, this, 32)

  /**
   * This is the highest index; adding a provider means a new index 34, a new branch in get, a map
   * entry and a larger expected size.
   */
  val trendingProvider = ProviderFactory<Any?>(component, this, 33)

  // Maps view model class names to their providers.
  override fun getProviders(): ImmutableMapHolder<String, Provider<*>> {
    // Matches the 34 providers registered below; keep it equal to the entry count when adding or
    // removing one.
    val expectedSize = 34
    // Rejects a negative size before the builder is sized with it.
    SizeChecks.checkNonnegative(expectedSize,"expectedSize")
    // Keys are the view model class names, so each must equal the runtime name of the class the
    // paired provider builds.
    val builder = com.google.common.collect.v_2.a_2<String, Provider<*>>(expectedSize)
    builder.b("G7.f", categoryFeedProvider)
    builder.b("W7.c", homeFeedProvider)
    builder.b("C7.l", newsProvider)
    builder.b("c8.i", videoProvider)
    builder.b("H7.e", headlineProvider)
    builder.b("W7.g", notificationProvider)
    builder.b("W7.l", splashProvider)
    builder.b("P7.b", profileProvider)
    builder.b("K7.a", articleProvider)
    builder.b("K7.k", commentProvider)
    builder.b("F7.w", searchProvider)
    builder.b("X6.p", loginProvider)
    builder.b("m7.b", giftProvider)
    builder.b("W7.s", shareProvider)
    builder.b("T7.i", tagProvider)
    builder.b("K7.u", readingListProvider)
    builder.b("N7.g", savedProvider)
    builder.b("U7.b", downloadProvider)
    builder.b("W7.E", webViewProvider)
    builder.b("D7.k", settingsProvider)
    builder.b("c7.d", themeProvider)
    builder.b("w7.e", subscriptionProvider)
    // This key is a full package path while the others are short names; it still has to be exactly
    // the class name of what index 22 returns.
    builder.b("com.bravevan.myapplication.ui.articles.feeds.search.b", searchFeedProvider)
    builder.b("Z7.t", localeProvider)
    builder.b("o7.h", tabsProvider)
    builder.b("V6.q", giftRedeemProvider)
    builder.b("X7.o", dashboardProvider)
    builder.b("L7.d", weatherProvider)
    builder.b("d8.t", liveProvider)
    builder.b("K7.B", ratingProvider)
    builder.b("a7.n", bookmarkProvider)
    builder.b("E7.l", topStoriesProvider)
    builder.b("E7.p", pollProvider)
    builder.b("f8.e", trendingProvider)
    // Builds the immutable map only after all 34 entries are added; later changes need a new map.
    val map = builder.a()
    return ImmutableMapHolder(map)
  }

  /**
   * Returns a shared empty map instance.
   */
  override fun getEmptyMap(): com.google.common.collect.M_2<*, *> {
    return com.google.common.collect.M_2.W
  }

  /**
   * Builds a fresh CategoryManager each call, each with its own coroutine scope, so two view
   * models never share one.
   */
  fun createCategoryManager(): CategoryManager {
    val repository = component.articleRepository.get()
    val sync =  CategorySync(repository)

    val analyticsConfig = component.createTimeProvider()

    val repository2 = component.getRemoteConfig()

    val get = component.dispatcherProvider.get()
    // The scope runs on the IO dispatcher from the component's dispatcher provider.
    val dispatcher = get.io()

   // A new job per manager lets that manager's work be cancelled without touching any other scope.
   val job = Jobs.create()

    // Combines dispatcher and job into one context; the resulting scope is handed to the manager,
    // which owns its lifetime.
    val i = dispatcher + job
    val scope = CoroutineScope(i)

    return CategoryManager(sync, analyticsConfig, repository2, scope)
  }

  /**
   * Lazy provider: nothing is built until get is called, and every call builds a new instance.
   */
  class ProviderFactory<T>(
    val component: AppComponent,
    val module: ProviderModule,
    val providerIndex: Int,
  ) : Provider<T> {
    // Creates the view model registered under the given index.
    override fun get(): T {
      // Dependencies come from both the given component and the module's component; both are read
      // the same way.
      val mod = module
      val c = component
      // The index selects the view model; the returned value is cast unchecked to T, so the
      // caller's expected type must match the branch.
      when (providerIndex) {
        0 -> {
          // Unlike most branches here, both the widget and article repositories are read from the
          // module's component.
          val prefs = c.createPreferencesStore()

          val sync = mod.component.articleRepository.get()

          val ads = AdsComponentBuilder()

          ads.context = sync

          val bidder = mod.component.widgetRepository.get()

          val adBidder = RepositoryFetcher(bidder)

          return G7.f(prefs, ads, adBidder) as T
        }
        1 -> {
          // The host must be an AndroidContext; any other host fails here with a
          // ClassCastException.
          val androidContext = c.host.self as AndroidContext
          val app = ContextUtils.getApplication(androidContext)
          // Fails before construction if no Application could be obtained from the context.
          ParcelHelper.checkNotNullProvides(app)

          val time = c.createTimeProvider()

          val prefs = AppPreferences(time)

          // The network monitor gets the application context, not the host itself, so it does not
          // hold the host.
          val applicationContext = (c.host.self as AndroidContext).applicationContext as Application

          val monitor = NetworkMonitor(applicationContext)

          val notificationsBus = c.notificationsBus.get()

          val provider = c.settingsProvider.get()

          val mProvider = c.notificationManager.get()

          val mapping =  MappingProvider(provider, mProvider)

          val firebaseToken = c.firebaseTokenRepository.get()

          val repository = c.getRemoteConfig()

          return W7.c(app, prefs, monitor, notificationsBus, mapping, firebaseToken, repository) as T
        }
        2 -> {
          val mapper = c.settingsSource.get()

          val sync = mod.component.userDataSource.get()

          val mapping = UserDataReader(sync)

          val remote = c.userDataSource.get()

          val repository = c.notificationsBus.get()

          val provider = c.accessState.get()

          return C7.l(mapper, mapping, remote, repository, provider) as T
        }
        3 -> {
          val verification = c.purchaseVerificationSource.get()

          val notificationsBus = c.notificationsBus.get()

          val prefs = c.createPreferencesStore()

          val access = c.accessState.get()

          val control = c.controlState.get()

          return c8.i(verification, notificationsBus, prefs, access, control) as T
        }
        4 -> {
          val repository = c.campaignRepository.get()

          return H7.e(repository) as T
        }
        5 -> {
          val androidContext = c.host.self as AndroidContext
          val app = ContextUtils.getApplication(androidContext)
          ParcelHelper.checkNotNullProvides(app)

          val repository = c.campaignRepository.get()

          val tracker = c.analyticsTracker.get()

          return W7.g(app, repository, tracker) as T
        }
        6 -> {
          val androidContext = c.host.self as AndroidContext
          val app = ContextUtils.getApplication(androidContext)
          ParcelHelper.checkNotNullProvides(app)

          val prefs = c.createPreferencesStore()

          val localeRepository = c.localeRepository.get()

          val store =  c.firebaseTokenRepository.get()

          val campaignRepository = c.campaignRepository.get()

          return W7.l(app, prefs, localeRepository, store, campaignRepository) as T
        }

        7 -> {
          val readLaterStore = c.interestActions.get()

          val manager = c.notificationManager.get()

          val tracker = c.analyticsTracker.get()

          return P7.b(readLaterStore, manager, tracker) as T
        }

        8 -> {
          val prefs = c.createPreferencesStore()

          val remote = c.getRemoteConfig()

          return K7.a(prefs, remote, ) as T
        }

        9 -> {
          val interestChooser = c.interestsBus.get()

          val repository = mod.component.storyDetailsRepository.get()

          val valueHolder = ValueHolder(repository)

          val remote = c.localeRepository.get()

          return K7.k(interestChooser, valueHolder, remote) as T
        }
        10 -> {

          val prefs = c.createPreferencesStore()
          val mapping = c.mappingSource.get()
          val promotion = c.promotionManager.get()
          val promo = c.promoCommand.get()
          val profile = c.profileCommand.get()
          val remote = c.localeRepository.get()
          return F7.w(prefs, mapping, promotion, promo, profile, remote) as T
        }

        11 -> {
          val sync = mod.component.contentRepository.get()
           val mapping = RepositoryReader(sync)
          val corpus = mod.component.contentRepository.get()
          val userSource = ContentSource(corpus)
           val adapter = WidgetAdapter(mod.component.widgetRepository.get())
           val viewAdapters = RepositoryAdapter(mod.component.widgetRepository.get())
          val router = c.createDeepLinkRouter()
          val time = c.createTimeProvider()
          val repository = c.getRemoteConfig()
          val tracker = c.analyticsTracker.get()
          return X6.p(mapping, userSource, adapter, viewAdapters, router, time, repository, tracker,) as T
        }
        12 -> {
          val repository = mod.component.giftUseCase.get()
          val helper = GiftLoader(repository)
          val tracker = c.analyticsTracker.get()
          val state = c.accessState.get()
          return m7.b(helper, tracker, state,) as T
        }
        13 -> {
          val mapper = mod.component.mappingSource.get()
          val helper = ConfigHelper(mapper)
          val holder = c.contextHolder.get()
          val tracker = c.analyticsTracker.get()
          val repository = mod.component.giftUseCase.get()
          val source = GiftShareSource(repository)
          val remote = c.localeRepository.get()
          return W7.s(helper, holder, tracker, source, remote,) as T
        }

        14 -> {
          val actions = c.interestActions.get()
          val access = c.accessState.get()
          val prefs = c.createPreferencesStore()
          val tracker = c.analyticsTracker.get()
          return T7.i(actions, access, prefs, tracker) as T
        }

        15 -> {
          val interestChooser = c.interestsBus.get()
          return K7.u(interestChooser) as T
        }

        16 -> {
          val actions = c.interestActions.get()
          val repository = c.notificationsBus.get()
          val access = c.accessState.get()
          val time = c.createTimeProvider()
          val remote = c.getRemoteConfig()
          val tracker = c.analyticsTracker.get()
          val router = c.createDeepLinkRouter()
          return N7.g(actions,repository, access, time, remote, tracker, router,) as T
        }

        17 -> {
          val repository = c.notificationsBus.get()
          return U7.b(repository) as T
        }

        18 -> {
          // Each view model built here gets its own CategoryManager and coroutine scope.
          val manager = mod.createCategoryManager()
          val notification = c.notificationManager.get()
          val access = c.accessState.get()
          val remote = c.localeRepository.get()
          val prefs = c.createPreferencesStore()
          return W7.E(manager, notification, access, remote, prefs) as T
        }

        19 -> {
          val manager = c.notificationManager.get()
          return D7.k(manager) as T

        }

        20 -> {
          val state = c.accessState.get()
          val preferences = AppPreferences(c.createTimeProvider())
          val promotion = c.promotionManager.get()
          val prefs = c.createPreferencesStore()

          return c7.d(state, preferences, promotion, prefs) as T
        }

        21 -> {
          val readLaterStore = c.createRetryPolicy()
          val sync = mod.component.userRepository.get()
          val bidder = RepositoryFetcher(sync)
          val time = c.createTimeProvider()
          val repository = c.getRemoteConfig()
          return w7.e(readLaterStore, bidder, time, repository) as T
        }

        22 -> {
          val stories = mod.component.storiesSource.get()
          val bidder = RepositoryFetcher(stories)
          val time = c.createTimeProvider()
          val repository = c.getRemoteConfig()
          return com.bravevan.myapplication.ui.articles.feeds.search.b(bidder, time, repository) as T
        }

        23 -> {
          val android = c.host.self as AndroidContext
          val prefs = c.createPreferencesStore()
          val remote = c.localeRepository.get()
          val time = c.createTimeProvider()
          val manager = c.notificationManager.get()
          val access = c.accessState.get()
          val adapter = c.purchaseVerificationSource.get()
          val userRepository = mod.component.profileRepository.get()
          val userData = RepositoryReader(userRepository)
          val repository = c.notificationsBus.get()
          val settings = c.settingsSource.get()
          return Z7.t(android, prefs, remote, time, manager, access, adapter, userData, repository, settings,) as T
        }

        24 -> {
          // The saved state handle of this module is passed straight into the view model.
          val owner = mod.lifecycleOwner
          val time = c.createTimeProvider()
          val useCase = mod.component.giftUseCase.get()
          // The holder is filled by property assignment after creation, so the use case must be
          // set before the holder is handed over.
          val helper = GiftStateHolder()
          helper.giftUseCase = useCase
          val tracker = c.analyticsTracker.get()
          return o7.h(owner, time, helper, tracker) as T
        }

        25 -> {
          val owner = mod.lifecycleOwner
          val state = c.accessState.get()
          val repository = mod.component.storyDetailsRepository.get()
          val valueHolder = ValueHolder(repository)
          val preferences = AppPreferences(c.createTimeProvider())
          val repository2 = c.notificationsBus.get()
          val userData = c.adBidder.get()
          val prefs = c.createPreferencesStore()
          val repository3 = mod.component.userRepository.get()
          val adapter = RepositoryAdapter(repository3)
          // Builds a new CategoryManager, as branch 18 does; the two never share a scope.
          val manager = mod.createCategoryManager()
          val time = c.createTimeProvider()
          val provider = c.promotionManager.get()
          val repository4 = c.accountCommand.get()
          val tracker = c.analyticsTracker.get()
          val readLaterStore = c.interestsBus.get()
          val source = c.interestActions.get()
          val repository5 = c.getRemoteConfig()
          val campaigns = c.campaignRepository.get()
          return V6.q(
              owner,
              state,
              valueHolder,
              preferences,
              repository2,
              userData,
              prefs,
              adapter,
              manager,
              time,
              provider,
              repository4,
              tracker,
              readLaterStore,
              source,
              repository5,
              campaigns,
          ) as T
        }

        26 -> {
          // Built with 0 as its only argument.
          val helper = BundleHelper(0)
          val time = c.createTimeProvider()
          return X7.o(helper, time) as T
        }

        27 -> {
          val adapter = c.purchaseVerificationSource.get()
          return L7.d(adapter) as T
        }

        28 -> {
          val repository = c.surveyRepository.get()
          return d8.t(repository) as T
        }

        29 -> {
          val repository = c.storyDetailsRepository.get()
          return K7.B(repository) as T
        }

        30 -> {
          val repository = mod.component.topStoriesRepository.get()
          // The repository is assigned after construction; the loader is handed over only once it
          // is set.
          val helper = TopStoriesLoader()
          helper.topStoriesRepository = repository
          val deepLinkRouter = c.createDeepLinkRouter()
          val time = c.createTimeProvider()
          val tracker = c.analyticsTracker.get()
          val remote = c.getRemoteConfig()
          // These ad cache inputs are read from the module's component, while the other arguments
          // here come from the given component.
          val time2 = mod.component.createTimeProvider()
          val provider = mod.component.adsProvider.get()
          val android = mod.component.host.self as AndroidContext
          val router = AdContextProvider(android)
          val banner = BannerFactory(provider, router)
          val remoteConfig = mod.component.localeRepository.get()
          // The cache combines its own time provider, the banner factory and locale data.
          val adCache = AdCache(time2, banner, remoteConfig)
          return a7.n(helper, deepLinkRouter, time, tracker, remote, adCache) as T
        }

        31 -> {
          val owner = mod.lifecycleOwner
          val campaigns = c.campaignRepository.get()
          val remote = c.localeRepository.get()
          val prefs = c.createPreferencesStore()
          val promotion = c.promotionManager.get()
          return E7.l(owner, campaigns, remote, prefs, promotion) as T
        }

        32 -> {
          val prefs = c.createPreferencesStore()
          val remote = c.localeRepository.get()
          val campaigns = c.campaignRepository.get()
          return E7.p(prefs, remote, campaigns) as T
        }

        33 -> {
          val helper = StateHolder()
          val repository = c.notificationsBus.get()
          return f8.e(helper, repository) as T
        }

        else -> throw AssertionError(providerIndex)
      }
    }
  }
}
