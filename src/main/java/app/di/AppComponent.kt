/*
 * Builds and holds the app's object graph by hand, in the style of Dagger-generated code. Each
 * binding is a Provider field whose factory is a ServiceProvider carrying an integer index.
 * ServiceProvider.get() switches on that index to construct the object, taking its dependencies
 * from the owner's other Provider fields or from small create helpers. DoubleCheck and SingleCheck
 * wrappers memoize the indexed bindings, while helpers such as createPreferencesStore and
 * createTimeProvider return a fresh object on each call. The Android context comes from
 * host.payload. injectAdvanceNewsApplication wires the application, and the widget worker
 * factories resolve their repositories only when a worker is created.
 */
package app.di

import analytics.BlueConicAnalytics
import analytics.DelegatingAnalyticsAdapter
import analytics.FirebaseAnalyticsTracker
import analytics.LotameAdapter
import ads.AdsProviderImp
import app.ads.bidding.AdBidder as AdsProvider
import app.util.DeviceInfo
import app.analytics.tracking.AnalyticsTracker
import tracking.AnalyticsAdapter as AnalyticsListener
import app.analytics.tracking.AnalyticsDelegate as ParselyAnalyticsProvider
import android.app.Application
import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.bravevan.networkcore.datasource.RemoteDataSource as ApiClient
import ads.AdTargetingBuilder
import app.auth0.ViewUtils
import app.bundle.AppPreferences
import app.bundle.ViewBundleUtils
import app.cache.config.ConfigHolder
import app.cache.stories.StoriesDataSource
import app.network.NetworkMonitor
import app.preferences.CampaignPreferences
import app.promotion.CampaignRepository
import app.promotion.PromotionManager
import app.readlater.ReadLaterStore
import app.repository.ReadLaterRepositoryImp
import app.repository.CategoriesRepositoryImp
import app.repository.CaleRepositoryImp
import app.repository.Auth0RepositoryImp
import app.repository.FeedsRepositoryImp
import app.startup.ContextHolder
import app.serialization.JsonConfig
import app.tabs.TabSourceProvider
import app.tabs.TabSourceSelector
import auth.Auth0Authenticator
import auth.Auth0TokenRefresher
import app.auth2.TokenStore as AuthTokenStore
import auth.CaleAuthenticator
import auth0.Auth0Source
import authclient.AuthenticationClient
import app.billing.revenuecat.BillingRepository
import app.billing.revenuecat.RevenuecatRepositoryImp
import app.bundle.TermConfig
import events.NotificationsBus
import com.bravevan.cache.database.AppDatabase
import com.bravevan.data.restructure.worker.ArticlesDatabaseSyncWorker
import com.bravevan.data.restructure.worker.ReadItLaterSyncWorker
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.widget.workers.NewsWidgetWorker
import com.bravevan.widget.workers.NewsWithImageWidgetWorker
import com.google.common.collect.ImmutableSet
import app.startup.CampaignCompletion as CampaignDaysCounterCommand
import app.startup.FirstActivationTask as CampaignStatusCommand
import app.startup.PrefsHolder as DateOfFirstInstallCommand
import app.startup.DeviceSetupTask as FirebaseDatabaseCommand
import app.startup.UserIdentifierSync as FirebaseMobileIdCommand
import content.AppContentProvider
import contentdata.AppContentProviderImp
import startup.DeviceSetupConfig as FirebaseRemoteConfigCommand
import app.startup.FirstVersionStore as FirstInstallCommand
import app.player.control.ControlState
import app.auth.LoginManagerImp
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import app.remote.RemoteReadLaterDataSource as DataSource
import app.remote.RemoteReadLaterDataSourceImp as DataSourceImp
import config.AnalyticsConfig
import dispatchers.DispatcherProvider
import domain.contract.ArticleRepository
import domain.contract.ArticleStore
import domain.contract.CaleRepository
import domain.contract.ReadItLaterStore
import domain.contract.SubscriptionRepository
import engine.HttpEngine
import app.feeds2.RemoteFeedsDataSource
import app.feeds2.RemoteFeedsDataSourceImp
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import lifecycle.LifecycleOwnerImp
import locks.DatabaseLock
import notification.NotificationPermission
import parsely.ParselyAnalyticsProviderImp
import app.repository.ArticleIdParser
import piano.PianoPurchaseRepository
import piano.PianoPurchaseSource
import piano.TermsVerifier
import app.remote.RemoteCategoriesDataSource
import app.remote.RemoteCategoriesDataSourceImp
import app.repository.InterestService
import app.cale.CaleDataSource
import app.cale.CaleDataSourceImp
import app.campaign.remote.CampaignDataSource as RemoteCampaignDataSource
import app.campaign.remote.RemoteCampaignDataSourceImp
import config.AdvanceRemoteConfig
import services.ServiceComponentBuilder
import token.FirebaseTokenRepository as SessionProvider
import pairs.ValuePair
import system.NotificationPermissionImp
import app.analytics.push.Logger2
import app.repository.GiftKeywordRepository
import domain.contract.KeywordRepository
import core.inject.InstanceHolder
import monitoring.DataDogConfig
import usecase.InitializeBlueConicKeyUseCase
import token.TokenSource
import usecase.WidgetStoriesLoader
import access.AccessState as UserService
import app.auth.session.FirebaseTokenRepositoryImpl as SessionProviderImp
import app.auth.session.UserServiceImpl as UserServiceImp
import datasource.PurchaseVerificationDataSourceImp
import datasource.PurchaseVerificationSource
import app.story.details.TopStoriesRepositoryImp
import app.story.details.StoryDetailsRepositoryImp
import repository.StoryDetailsRepository
import widgetdata.WidgetRepositoryImp
import widgetdata.WidgetSyncRepositoryImp
import app.stories.StoriesRepositoryHolder
import app.repository.SearchRepositoryImp
import domain.contract.StoriesSource
import widgets.WidgetRepository
import widgets.WidgetSyncRepository

/**
 * Root component that the application injects itself from. host.payload must hold the Android
 * context. Every binding that needs a Context casts payload to AndroidContext, so a payload of
 * another type fails with ClassCastException on the first such get(), not when the component is
 * constructed.
 */
class AppComponent(
    val host: ContextHolder
) : PuzzleWebViewClient() {

    /**
     * Every ServiceProvider captures this reference. It is declared first, so it is already set
     * when the provider fields below are initialized in declaration order. No provider calls get()
     * during construction, so the fields can refer to each other's providers in any order.
     */
    val self: AppComponent = this
    /**
     * One Room database per component. DoubleCheck builds it on the first get() and returns that
     * same instance afterwards. It locks, so concurrent first calls still build it only once. Case
     * 2 builds it, and createMenuDao and cases 41 and 45 read their DAOs from it.
     */
    val database: Provider<AppDatabase> = DoubleCheck.provider(ServiceProvider(self, 2))
    /**
     * The Ktor client (case 5) is shared by ApiClient (4) and by the remote campaign source (42),
     * which takes it directly.
     */
    val httpClient: Provider<HttpClient> = DoubleCheck.provider(ServiceProvider(self, 5))
    /**
     * ApiClient wraps the shared HttpClient. Most remote sources (3, 9, 14, 31, 46, 50, 60), the
     * widget stories holder (30), keywordRepository and storyDetailsRepository all take this one
     * instance.
     */
    val apiService: Provider<ApiClient> = DoubleCheck.provider(ServiceProvider(self, 4))
    val dataSource: Provider<DataSource> = DoubleCheck.provider(ServiceProvider(self, 3))
    val dispatcherProvider: Provider<DispatcherProvider> = DoubleCheck.provider(ServiceProvider(self, 6))
    /**
     * Bound to ReadLaterRepositoryImp (case 1) under the ArticleRepository type. createRetryPolicy
     * wraps this instance, and case 12 also receives the provider itself through InstanceHolder.
     */
    val cacheProvider: Provider<ArticleRepository> = DoubleCheck.provider(ServiceProvider(self, 1))
    val purchaseVerificationSource: Provider<PurchaseVerificationSource> = DoubleCheck.provider(ServiceProvider(self, 9))
    val pianoPurchaseRepository: Provider<PianoPurchaseRepository> = DoubleCheck.provider(ServiceProvider(self, 8))
    /**
     * The TermsVerifier chain is nested: 7 needs PianoPurchaseRepository (8), which needs the
     * purchase verification source (9), which needs ApiClient (4). The first get() here builds
     * every link not yet built, down to HttpClient.
     */
    val pianoPurchaseProvider: Provider<TermsVerifier> = DoubleCheck.provider(ServiceProvider(self, 7))
    val remoteConfigProvider: Provider<AdvanceRemoteConfig> = DoubleCheck.provider(ServiceProvider(self, 11))
    val settingsSource: Provider<CaleDataSource> = DoubleCheck.provider(ServiceProvider(self, 14))
    val caleRepository: Provider<CaleRepository> = DoubleCheck.provider(ServiceProvider(self, 13))
    val auth0Provider: Provider<Auth0Source> = DoubleCheck.provider(ServiceProvider(self, 16))
    val authenticationClient: Provider<AuthenticationClient> = DoubleCheck.provider(ServiceProvider(self, 15))
    /**
     * Bound to Auth0RepositoryImp (case 12) under the ReadItLaterStore type. The user service (0),
     * the billing repository (10) and the control state (17) all read this one instance; the first
     * two wrap it in a TokenSource.
     */
    val userDataSource: Provider<ReadItLaterStore> = DoubleCheck.provider(ServiceProvider(self, 12))
    val userRepository: Provider<BillingRepository> = DoubleCheck.provider(ServiceProvider(self, 10))
    val campaignDataProvider: Provider<NotificationsBus> = DoubleCheck.provider(ServiceProvider(self, 18))
    val consentProvider: Provider<ControlState> = DoubleCheck.provider(ServiceProvider(self, 17))
    /**
     * Root of the largest subgraph. Case 0 reaches 6, 7, 10, 11, 12 and 17, so the first get()
     * here builds the purchase, billing, auth and read-later bindings along the way, plus the
     * database and HTTP stack beneath them.
     */
    val userServiceProvider: Provider<UserService> = DoubleCheck.provider(ServiceProvider(self, 0))
    val blueConicAnalyticsAdapter: Provider<BlueConicAnalytics> = DoubleCheck.provider(ServiceProvider(self, 21))
    val notificationManager: Provider<NotificationPermission> = DoubleCheck.provider(ServiceProvider(self, 23))
    val firebaseAnalyticsAdapter: Provider<FirebaseAnalyticsTracker> = DoubleCheck.provider(ServiceProvider(self, 22))
    val parselyAnalyticsProvider: Provider<ParselyAnalyticsProvider> = DoubleCheck.provider(ServiceProvider(self, 25))
    val parselyAnalyticsAdapter: Provider<DelegatingAnalyticsAdapter> = DoubleCheck.provider(ServiceProvider(self, 24))
    val lotameAdapter: Provider<LotameAdapter> = DoubleCheck.provider(ServiceProvider(self, 26))
    /**
     * The composite tracker built by case 19. analyticsTracker (27) returns this same object, so
     * both fields hand out one tracker.
     */
    val analyticsAdapter: Provider<AnalyticsTracker> = DoubleCheck.provider(ServiceProvider(self, 19))
    val analyticsTracker: Provider<AnalyticsTracker> = DoubleCheck.provider(ServiceProvider(self, 27))
    /**
     * The four worker factories use SingleCheck. It caches the first result but does not lock the
     * way DoubleCheck does, so a race on the first get() can build more than one factory object.
     * Each such object holds nothing but its reference to the owner.
     */
    val articlesDatabaseSyncWorkerFactory: Provider<Any> = SingleCheck.provider(ServiceProvider(self, 28))
    /**
     * Feeds source read by the widget repositories (47, 53).
     */
    val newsCache: Provider<RemoteFeedsDataSource> = DoubleCheck.provider(ServiceProvider(self, 31))
    val widgetPreferences: Provider<TabSourceProvider> = DoubleCheck.provider(ServiceProvider(self, 32))
    /**
     * Resolved inside the widget worker factories' create() (29, 33), so it is built when the
     * first widget worker is created, not when the factory is made.
     */
    val widgetDataProvider: Provider<StoriesRepositoryHolder> = DoubleCheck.provider(ServiceProvider(self, 30))
    val newsWidgetWorkerFactory: Provider<Any> = SingleCheck.provider(ServiceProvider(self, 29))
    val newsWithImageWidgetWorkerFactory: Provider<Any> = SingleCheck.provider(ServiceProvider(self, 33))
    val readItLaterSyncWorkerFactory: Provider<Any> = SingleCheck.provider(ServiceProvider(self, 34))
    val dateOfFirstInstallCommand: Provider<DateOfFirstInstallCommand> = DoubleCheck.provider(ServiceProvider(self, 37))
    val firstInstallCommand: Provider<FirstInstallCommand> = DoubleCheck.provider(ServiceProvider(self, 38))
    val firebaseMobileIdCommand: Provider<FirebaseMobileIdCommand> = DoubleCheck.provider(ServiceProvider(self, 39))
    val firebaseDatabaseCommand: Provider<FirebaseDatabaseCommand> = DoubleCheck.provider(ServiceProvider(self, 36))
    val firebaseRemoteConfigCommand: Provider<FirebaseRemoteConfigCommand> = DoubleCheck.provider(ServiceProvider(self, 40))
    /**
     * Pair of the device setup command (36) and the remote config command (40).
     * injectAdvanceNewsApplication hands it to the application as firebaseRepository.
     */
    val analyticsCommandFlow: Provider<ValuePair> = DoubleCheck.provider(ServiceProvider(self, 35))
    val remoteCampaignDataSource: Provider<RemoteCampaignDataSource> = DoubleCheck.provider(ServiceProvider(self, 42))
    /**
     * Built by case 41. The application receives it as the last step of
     * injectAdvanceNewsApplication.
     */
    val campaignRepository: Provider<CampaignRepository> = DoubleCheck.provider(ServiceProvider(self, 41))
    val adsProvider: Provider<AdsProvider> = DoubleCheck.provider(ServiceProvider(self, 43))
    val contentProvider: Provider<AppContentProvider> = DoubleCheck.provider(ServiceProvider(self, 44))
    val purchaseRepository: Provider<RemoteCategoriesDataSource> = DoubleCheck.provider(ServiceProvider(self, 46))
    /**
     * Bound to CategoriesRepositoryImp (case 45) under the ArticleStore type. It reads
     * topStoriesDao and the remote categories source held in purchaseRepository (46).
     */
    val articleRepository: Provider<ArticleStore> = DoubleCheck.provider(ServiceProvider(self, 45))
    val widgetRepository: Provider<WidgetRepository> = DoubleCheck.provider(ServiceProvider(self, 47))
    val mobileIdRepository: Provider<InterestService> = DoubleCheck.provider(ServiceProvider(self, 50))
    val sessionProvider: Provider<SessionProvider> = DoubleCheck.provider(ServiceProvider(self, 49))
    val widgetSyncProvider: Provider<WidgetSyncRepository> = DoubleCheck.provider(ServiceProvider(self, 53))
    val campaignDaysCounterCommand: Provider<CampaignDaysCounterCommand> = DoubleCheck.provider(ServiceProvider(self, 56))
    val campaignStatusCommand: Provider<CampaignStatusCommand> = DoubleCheck.provider(ServiceProvider(self, 57))
    /**
     * PromotionManager (55) depends on the campaign status command (57). The days counter command
     * (56) has a provider of its own.
     */
    val campaignManager: Provider<PromotionManager> = DoubleCheck.provider(ServiceProvider(self, 55))
    /**
     * newsCache (31) and this field are separate memoized providers that each build a
     * RemoteFeedsDataSourceImp. They therefore hold two distinct instances over the one ApiClient.
     */
    val mediaProvider: Provider<RemoteFeedsDataSource> = DoubleCheck.provider(ServiceProvider(self, 60))
    /**
     * Bound to FeedsRepositoryImp (case 59), which reads mediaProvider (60).
     */
    val subscriptionRepository: Provider<SubscriptionRepository> = DoubleCheck.provider(ServiceProvider(self, 59))

    /** The same bindings under the names the view-model, activity and service components read. */
    val accessState get() = userServiceProvider
    val controlState get() = consentProvider
    val notificationsBus get() = campaignDataProvider
    val firebaseTokenRepository get() = sessionProvider
    val promotionManager get() = campaignManager
    /**
     * The bindings from here on are built by lambdas rather than by index. DoubleCheck still
     * memoizes each one, and each lambda reads other providers only when it is first resolved.
     */
    val pushLogger: Provider<Logger2> = DoubleCheck.provider { Logger2() }
    /**
     * GiftKeywordRepository gets the shared ApiClient and a CampaignPreferences of its own from
     * createPreferencesStore.
     */
    val keywordRepository: Provider<KeywordRepository> = DoubleCheck.provider { GiftKeywordRepository(apiService.get(), createPreferencesStore()) }
    /** The search screen's stories: the stored ones whose text holds the searched word. */
    val storiesSource: Provider<StoriesSource> = DoubleCheck.provider { SearchRepositoryImp(createMenuDao()) }
    /**
     * Built from the story DAO, ApiClient, a fresh AnalyticsConfig and a scope of its own with a
     * SupervisorJob, made by createCoroutineScope.
     */
    val storyDetailsRepository: Provider<StoryDetailsRepository> = DoubleCheck.provider {
        StoryDetailsRepositoryImp(createMenuDao(), apiService.get(), createTimeProvider(), createCoroutineScope())
    }

    /**
     * Returns a new LifecycleOwnerImp on every call. Each one shares this component and its
     * memoized bindings.
     */
    override fun retainedComponentBuilder(): LifecycleOwnerImp {
        return LifecycleOwnerImp(self)
    }

    /**
     * Fills the application's fields in a fixed order. userService is resolved first, so the
     * user-service graph is built here, and the Firebase adapter (22), built next through
     * analyticsAdapter.get(), receives that same instance. prefs and affiliateInfo are new objects
     * that no binding shares. getRemoteConfig() is called for its effect: it brings the
     * AdvanceRemoteConfig singleton (11) into existence before the worker factory and the Firebase
     * commands are assigned.
     */
    override fun injectAdvanceNewsApplication(application: AdvanceNewsApplication) {
        application.userService = userServiceProvider.get()
        application.prefs = createPreferencesStore()
        application.analytics = analyticsAdapter.get()
        application.affiliateInfo = createTimeProvider()
        application.dataDog = DataDogConfig()
        application.initializeBlueConicKeyUseCase = InitializeBlueConicKeyUseCase()
        getRemoteConfig()
        // Worker class names alternating with their assisted factories.
        val entries = arrayOfNulls<Any>(8)
        entries[0] = "com.bravevan.data.restructure.worker.ArticlesDatabaseSyncWorker"
        entries[1] = articlesDatabaseSyncWorkerFactory
        entries[2] = "com.bravevan.widget.workers.NewsWidgetWorker"
        entries[3] = newsWidgetWorkerFactory
        entries[4] = "com.bravevan.widget.workers.NewsWithImageWidgetWorker"
        entries[5] = newsWithImageWidgetWorkerFactory
        entries[6] = "com.bravevan.data.restructure.worker.ReadItLaterSyncWorker"
        entries[7] = readItLaterSyncWorkerFactory
        // chunked(2) turns the eight entries into four [name, factory] lists, and associate
        // destructures each list into a map entry. For example, entries 2 and 3 become
        // NewsWidgetWorker's qualified name mapped to newsWidgetWorkerFactory. The casts throw if
        // a factory ever lands at an even index. The map stores the Provider fields unresolved, so
        // no factory is built here. The keys are string literals, so renaming a worker class does
        // not update them.
        application.workerFactory = HiltWorkerFactory(entries.toList().chunked(2).associate { (name, factory) -> name as String to factory as Provider<*> })
        application.firebaseRepository = analyticsCommandFlow.get()
        application.campaignRepository = campaignRepository.get()
    }

    /**
     * Returns a fixed constant: the empty set.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return ImmutableSet.of()
    }

    /**
     * Returns a new ServiceComponentBuilder over this component on every call.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return ServiceComponentBuilder(self, 3)
    }

    /**
     * Returns a fresh AnalyticsConfig on every call. Nothing caches it, so each binding and helper
     * that calls this receives its own object.
     */
    fun createTimeProvider(): AnalyticsConfig {
        createPreferencesStore()
        return AnalyticsConfig()
    }

    /**
     * Each call makes a new scope on the shared provider's dispatcher, with its own SupervisorJob.
     * A failing child cancels neither its siblings nor any other binding's scope, and cancelling
     * one binding's scope leaves the others running. Cases 41 and 55 and storyDetailsRepository
     * call this helper; many other cases build the same kind of scope inline.
     */
    fun createCoroutineScope(): CoroutineScope {
        val coroutineDispatcher = dispatcherProvider.get().dispatcher()
        val supervisorJob = SupervisorJob()

        return CoroutineScope(coroutineDispatcher + supervisorJob)
    }

    /**
     * Returns a new ReadLaterStore on each call, over the one memoized ArticleRepository (case 1).
     * The user service (0), the auth repository (12) and every ReadItLaterSyncWorker (34) each get
     * their own wrapper around the same repository.
     */
    fun createRetryPolicy(): ReadLaterStore {
        val readLaterStore = ReadLaterStore(cacheProvider.get())
        return readLaterStore
    }

    /**
     * Takes the story DAO from the memoized database, so the first call builds the database
     * through case 2. checkNotNullFromProvides throws if storyDao() returned null, so no binding
     * that uses this helper receives a null DAO.
     */
    fun createMenuDao(): StoriesDataSource {
        val databaseLocal = database.get()
        val storiesDao = databaseLocal.storyDao()
        Preconditions.checkNotNullFromProvides(storiesDao)
        return storiesDao
    }

    /**
     * Wraps the named shared-preferences file in a new CampaignPreferences on each call. Android
     * returns one SharedPreferences object per file name within a process, so the many wrappers
     * built across the bindings read and write the same store.
     */
    fun createPreferencesStore(): CampaignPreferences {
        val context = host.payload as AndroidContext
        val sharedPreferences = context.getSharedPreferences("com.bravevan.prefs", 0)
        return CampaignPreferences(context, sharedPreferences)
    }

    /**
     * Returns the memoized AdvanceRemoteConfig (case 11). Repeated calls hand back that same
     * instance.
     */
    fun getRemoteConfig(): AdvanceRemoteConfig {
        return remoteConfigProvider.get()
    }

    /**
     * Builds a new ViewUtils each time, with its own AnalyticsConfig.
     */
    fun createDeepLinkRouter(): ViewUtils {
        val androidContext = host.payload as AndroidContext
        val timeProvider2 = createTimeProvider()
        return ViewUtils(androidContext, null, null, timeProvider2)
    }

    // Builds the binding selected by index; each index matches one provider field of the owner.
    class ServiceProvider<T>(val owner: AppComponent, val index: Int) : Provider<T> {

        /**
         * Each branch casts its result to T without a check. An index must match the declared type
         * of the field that uses it; otherwise the mismatch shows up as a ClassCastException where
         * the caller uses the value, not here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // An index with no branch, such as 20 or 48, reaches else and throws AssertionError
            // carrying that index.
            when (index) {
                // UserServiceImp gets several things. It receives a read-later wrapper and an
                // AppPreferences around a fresh AnalyticsConfig. It takes the purchase (7),
                // billing (10), control-state (17) and remote-config (11) singletons. It also gets
                // a TokenSource over ReadItLaterStore (12) and a scope of its own.
                0 -> {
                    val readLaterStore = owner.createRetryPolicy()
                    val bundle = AppPreferences(owner.createTimeProvider())
                    val preferences = owner.createPreferencesStore()
                    val termsVerifier = owner.pianoPurchaseProvider.get()
                    val topicsRepository = owner.userRepository.get()
                    val consentSource = owner.consentProvider.get()
                    val userDataSource = owner.userDataSource.get()
                    val tokenSource = TokenSource(userDataSource)
                    val deviceInfoSource = owner.createTimeProvider()
                    val remoteConfig = owner.remoteConfigProvider.get()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return UserServiceImp(readLaterStore, bundle, preferences, termsVerifier, topicsRepository, consentSource, tokenSource, deviceInfoSource, remoteConfig, coroutineContextHolder) as T
                }
                // Bound as ArticleRepository. dataSource.get() resolves 3, which resolves 4 and
                // then 5, so the first read-later repository also creates the HTTP stack.
                1 -> {
                    val preferences = owner.createPreferencesStore()
                    val favoritesDao = owner.createMenuDao()
                    val apiSource = owner.dataSource.get()
                    val deviceInfo = owner.createTimeProvider()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return ReadLaterRepositoryImp(preferences, favoritesDao, apiSource, deviceInfo, coroutineContextHolder) as T
                }
                // Holding DatabaseLock.LOCK makes this build wait for any other code that
                // synchronizes on the same lock. fallbackToDestructiveMigration makes Room drop
                // and recreate the tables when no migration covers a schema version change, losing
                // the stored rows.
                2 -> {
                    val androidContext: Context = owner.host.payload as AndroidContext
                    val database = synchronized(DatabaseLock.LOCK) {
                        val applicationContext = androidContext.applicationContext
                        Room.databaseBuilder(applicationContext, AppDatabase::class.java, "advance")
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                    return database as T
                }
                3 -> {
                    val apiClient = owner.apiService.get()
                    return DataSourceImp(apiClient) as T
                }
                4 -> {
                    val httpClient = owner.httpClient.get()
                    return ApiClient(httpClient) as T
                }
                5 -> {
                    owner.createTimeProvider()
                    val engine = HttpEngine
                    val clientSetup = HttpClientSetup(6)
                    return HttpClient(engine, clientSetup) as T
                }
                // Memoized, and every scope built in this class takes its dispatcher from this one
                // instance.
                6 -> return DispatcherProvider() as T
                // TermsVerifier receives a CampaignPreferences and a PianoPurchaseSource over the
                // repository of case 8.
                7 -> {
                    val preferences = owner.createPreferencesStore()
                    val pianoPurchaseRepository = owner.pianoPurchaseRepository.get()
                    val pianoPurchaseSource = PianoPurchaseSource(pianoPurchaseRepository)
                    return TermsVerifier(preferences, pianoPurchaseSource) as T
                }
                8 -> {
                    val purchaseVerificationSourceImp = owner.purchaseVerificationSource.get()
                    return PianoPurchaseRepository(purchaseVerificationSourceImp) as T
                }
                9 -> {
                    val apiClient = owner.apiService.get()
                    return PurchaseVerificationDataSourceImp(apiClient) as T
                }
                // RevenuecatRepositoryImp receives several inputs. It gets a TermConfig over the
                // remote config, the remote config itself, and a TokenSource over ReadItLaterStore
                // (12). It also takes the TermsVerifier (7) and the ReadItLaterStore again.
                // getRemoteConfig() and userDataSource.get() are memoized, so the repeated calls
                // return the same instances.
                10 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val remoteConfig = owner.getRemoteConfig()
                    val eventLoaderAd = TermConfig(remoteConfig)
                    val remoteConfig2 = owner.getRemoteConfig()
                    val classicUnitViewBinder = remoteConfig2
                    val defaultLocalePreferenceStore = owner.userDataSource.get()
                    val tokenSource = TokenSource(defaultLocalePreferenceStore)
                    val termsVerifier = owner.pianoPurchaseProvider.get()
                    val defaultLocalePreferenceStore2 = owner.userDataSource.get()
                    val deviceInfo = owner.createTimeProvider()
                    val preferences = owner.createPreferencesStore()
                    val remoteConfig3 = owner.getRemoteConfig()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return RevenuecatRepositoryImp(androidContext, eventLoaderAd, classicUnitViewBinder, tokenSource, termsVerifier, defaultLocalePreferenceStore2, deviceInfo, preferences, remoteConfig3, coroutineContextHolder) as T
                }
                // Built with no arguments and memoized. getRemoteConfig and remoteConfigProvider
                // both return this one object.
                11 -> return AdvanceRemoteConfig() as T
                // Auth0RepositoryImp is bound as ReadItLaterStore. Each authenticator and token
                // store gets its own CampaignPreferences, all backed by one preferences file.
                // InstanceHolder receives the cacheProvider itself, not a resolved value. The two
                // authenticationClient.get() calls return the same client.
                12 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val deviceInfo = owner.createTimeProvider()
                    val preferences = owner.createPreferencesStore()
                    val bundle = AppPreferences(owner.createTimeProvider())
                    val repo = owner.createRetryPolicy()
                    val cacheProvider = owner.cacheProvider.get()
                    val articleIdParser = InstanceHolder(owner.cacheProvider)
                    val preferences2 = owner.createPreferencesStore()
                    val tokenStore = AuthTokenStore(preferences2)
                    val caleRepository = owner.caleRepository.get()
                    val preferences3 = owner.createPreferencesStore()
                    val caleAuthenticator = CaleAuthenticator(caleRepository, preferences3)
                    val authenticationClient = owner.authenticationClient.get()
                    val preferences4 = owner.createPreferencesStore()
                    val auth0Authenticator = Auth0Authenticator(authenticationClient, preferences4)
                    val authenticationClient2 = owner.authenticationClient.get()
                    val preferences5 = owner.createPreferencesStore()
                    val preferences6 = owner.createPreferencesStore()
                    val tokenStore2 = AuthTokenStore(preferences6)
                    val tokenRefresher = Auth0TokenRefresher(authenticationClient2, preferences5, tokenStore2)
                    val remoteConfig = owner.remoteConfigProvider.get()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return Auth0RepositoryImp(androidContext, deviceInfo, preferences, bundle, repo, articleIdParser, tokenStore, caleAuthenticator, auth0Authenticator, tokenRefresher, remoteConfig, coroutineContextHolder) as T
                }
                // CaleRepositoryImp gets the Cale data source (14), which works through ApiClient.
                13 -> {
                    val settingsSource = owner.settingsSource.get()
                    val deviceInfo = owner.createTimeProvider()
                    val preferences = owner.createPreferencesStore()
                    return CaleRepositoryImp(settingsSource, deviceInfo, preferences) as T
                }
                14 -> {
                    val apiClient = owner.apiService.get()
                    return CaleDataSourceImp(apiClient) as T
                }
                // AuthenticationClient wraps the Auth0Source of case 16.
                15 -> {
                    val auth0Source = owner.auth0Provider.get()
                    return AuthenticationClient(auth0Source) as T
                }
                // Auth0Source is created from a fixed tenant domain string, so changing the tenant
                // means changing this literal.
                16 -> {
                    owner.createTimeProvider()
                    return Auth0Source.create("tenant.auth.example") as T
                }
                // ControlState depends on ReadItLaterStore (12), which in turn pulls in the
                // article repository and the database.
                17 -> {
                    val deviceInfo = owner.createTimeProvider()
                    val defaultLocalePreferenceStore = owner.userDataSource.get()
                    val campaignDataSource = owner.campaignDataProvider.get()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return LoginManagerImp(deviceInfo, defaultLocalePreferenceStore, campaignDataSource, coroutineContextHolder) as T
                }
                // A single memoized NotificationsBus, shared by LoginManagerImp (17) and the
                // notificationsBus alias.
                18 -> return NotificationsBus() as T
                // The list order (BlueConic, Firebase, Parsely, Lotame) is the order in which
                // AnalyticsTracker receives them.
                19 -> {
                    val blueConicAnalyticsAdapter = owner.blueConicAnalyticsAdapter.get()
                    // Resolving the Firebase adapter (22) pulls in the user service (0) and the
                    // notification permission (23). As a result, the first tracker get() builds
                    // the whole user-service graph if nothing has built it yet.
                    val firebaseAnalyticsAdapter = owner.firebaseAnalyticsAdapter.get()
                    val parselyAnalytics = owner.parselyAnalyticsAdapter.get()
                    val lotameAdapter = owner.lotameAdapter.get()
                    val analyticsLists = ArrayList<AnalyticsListener>()
                    analyticsLists.add(blueConicAnalyticsAdapter)
                    analyticsLists.add(firebaseAnalyticsAdapter)
                    analyticsLists.add(parselyAnalytics)
                    analyticsLists.add(lotameAdapter)
                    return AnalyticsTracker(analyticsLists) as T
                }
                // BlueConicAnalytics takes the Application, obtained by casting the context's
                // applicationContext, plus its own CampaignPreferences.
                21 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val preferences = owner.createPreferencesStore()
                    return BlueConicAnalytics(androidContext.applicationContext as Application, preferences) as T
                }

                22 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val remoteConfig = owner.remoteConfigProvider.get()
                    val deviceInfo = owner.createTimeProvider()
                    val preferences = owner.createPreferencesStore()
                    val userService = owner.userServiceProvider.get()
                    val notificationPermission = owner.notificationManager.get()
                    return FirebaseAnalyticsTracker(androidContext.applicationContext as Application, remoteConfig, deviceInfo, preferences, userService, notificationPermission) as T
                }

                23 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    return NotificationPermissionImp(androidContext) as T
                }

                // The tracker list holds this DelegatingAnalyticsAdapter, not the Parsely provider
                // of case 25 that it wraps.
                24 -> {
                    val parselyAnalyticsProvider = owner.parselyAnalyticsProvider.get()
                    return DelegatingAnalyticsAdapter(parselyAnalyticsProvider) as T
                }

                // ParselyAnalyticsProviderImp gets the context as given, not the Application, plus
                // the memoized remote config and a fresh AnalyticsConfig.
                25 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val remoteConfig = owner.getRemoteConfig()
                    val deviceInfo = owner.createTimeProvider()
                    return ParselyAnalyticsProviderImp(androidContext, remoteConfig, deviceInfo) as T
                }

                // The Lotame adapter gets its own SupervisorJob scope, its own preferences wrapper
                // and a fresh AnalyticsConfig.
                26 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val deviceInfo = owner.createTimeProvider()
                    val preferences = owner.createPreferencesStore()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    // The shared lenient Json configuration; the Lotame adapter decodes with it.
                    val json = JsonConfig.json
                    return LotameAdapter(androidContext, deviceInfo, preferences, coroutineContextHolder, json) as T
                }

                // The one composite tracker (19), under the name the screens and activities read.
                27 -> {
                    owner.createTimeProvider()
                    return owner.analyticsAdapter.get() as T
                }
                // Each factory is an anonymous WorkerAssistedFactory whose create() makes a new
                // worker on every call. The articles sync worker needs only the context and the
                // worker parameters.
                28 -> {
                    val factory = object : WorkerAssistedFactory<ListenableWorker> {

                        override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker {
                            return ArticlesDatabaseSyncWorker(context, workerParameters)
                        }
                    }
                    return factory as T
                }
                // The widget stories holder (30) is resolved inside create(), so it is built when
                // the first widget worker is created. Both widget worker kinds (29, 33) share that
                // holder, and each worker gets its own WidgetStoriesLoader.
                29 -> {
                    val factory = object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker {
                            return NewsWidgetWorker(context, workerParameters, WidgetStoriesLoader(owner.widgetDataProvider.get()))
                        }
                    }
                    return factory as T
                }

                // StoriesRepositoryHolder wraps a TopStoriesRepositoryImp built from ApiClient,
                // the story DAO, the tab source selector (32), a fresh AnalyticsConfig and a scope
                // of its own.
                30 -> {
                    val remoteFeedsDataSource = owner.apiService.get()
                    val storiesDataSource = owner.createMenuDao()
                    val tabSourceProvider = owner.widgetPreferences.get()
                    val deviceInfo = owner.createTimeProvider()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return StoriesRepositoryHolder(TopStoriesRepositoryImp(remoteFeedsDataSource, storiesDataSource, tabSourceProvider, deviceInfo, coroutineContextHolder)) as T
                }

                // The feeds source for newsCache. Case 60 builds a second one for mediaProvider
                // over the same ApiClient.
                31 -> {
                    val apiClient = owner.apiService.get()
                    return RemoteFeedsDataSourceImp(apiClient) as T
                }

                32 -> {
                    val deviceInfo = owner.createTimeProvider()
                    val classicUnitViewBinder = ViewBundleUtils(deviceInfo, 8)
                    val simpleNavigationContract = ConfigHolder(6)
                    return TabSourceSelector(classicUnitViewBinder, simpleNavigationContract) as T
                }

                33 -> {
                    val factory = object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker {
                            return NewsWithImageWidgetWorker(context, workerParameters, WidgetStoriesLoader(owner.widgetDataProvider.get()))
                        }
                    }
                    return factory as T
                }

                // Each ReadItLaterSyncWorker gets a new ReadLaterStore from createRetryPolicy,
                // over the one memoized article repository.
                34 -> {
                    val factory = object : WorkerAssistedFactory<ListenableWorker> {
                        override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker {
                            return ReadItLaterSyncWorker(context, workerParameters, owner.createRetryPolicy())
                        }
                    }
                    return factory as T
                }

                // Resolving the pair builds the device setup command (36) first, and through it
                // commands 37, 38 and 39. It then builds the remote config command (40).
                35 -> {
                    val firebaseDatabaseCommand = owner.firebaseDatabaseCommand.get()
                    val firebaseRemoteConfigCommand = owner.firebaseRemoteConfigCommand.get()
                    return ValuePair(firebaseDatabaseCommand, firebaseRemoteConfigCommand) as T
                }

                // FirebaseDatabaseCommand receives the context and the three memoized commands 37,
                // 38 and 39.
                36 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val dateOfFirstInstallCommand = owner.dateOfFirstInstallCommand.get()
                    val firstInstallCommand = owner.firstInstallCommand.get()
                    val firebaseMobileIdCommand = owner.firebaseMobileIdCommand.get()
                    return FirebaseDatabaseCommand(androidContext, dateOfFirstInstallCommand, firstInstallCommand, firebaseMobileIdCommand) as T
                }

                37 -> {
                    val preferences = owner.createPreferencesStore()
                    return DateOfFirstInstallCommand(preferences) as T
                }

                38 -> {
                    val preferences = owner.createPreferencesStore()
                    val deviceInfo = owner.createTimeProvider()
                    return FirstInstallCommand(preferences, deviceInfo) as T
                }

                39 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val preferences = owner.createPreferencesStore()
                    return FirebaseMobileIdCommand(androidContext, preferences) as T
                }

                // Resolving remote config (11) here makes sure that singleton exists once this
                // command does.
                40 -> {
                    owner.remoteConfigProvider.get()
                    return FirebaseRemoteConfigCommand() as T
                }

                // CampaignRepository gets the category DAO, checked non-null in the same way as
                // createMenuDao. It also receives the remote campaign source (42), a new
                // NetworkMonitor over the Application, preferences, and a scope from
                // createCoroutineScope.
                41 -> {
                    val database = owner.database.get()
                    val insightDao = database.categoryDao()
                    Preconditions.checkNotNullFromProvides(insightDao)
                    val appVersionSource = owner.remoteCampaignDataSource.get()
                    val deviceInfo = owner.createTimeProvider()
                    val application = (owner.host.payload as AndroidContext).applicationContext as Application
                    val networkMonitor = NetworkMonitor(application)
                    val campaignPreferences = owner.createPreferencesStore()
                    val coroutineContextHolder = owner.createCoroutineScope()
                    return CampaignRepository(insightDao, appVersionSource, deviceInfo, networkMonitor, campaignPreferences, coroutineContextHolder) as T
                }

                // Unlike most remote sources, this one takes the HttpClient (5) directly rather
                // than ApiClient.
                42 -> return RemoteCampaignDataSourceImp(owner.httpClient.get()) as T
                // AdTargetingBuilder takes the DeviceInfo object, a new ViewUtils from
                // createDeepLinkRouter and a fresh AnalyticsConfig. AdsProviderImp gets a separate
                // AnalyticsConfig, so the two do not share one.
                43 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val deviceInfo = owner.createTimeProvider()
                    val androidContext2 = owner.host.payload as AndroidContext
                    val config = DeviceInfo
                    val adTargetingBuilder = AdTargetingBuilder(androidContext2, config, owner.createDeepLinkRouter(), owner.createTimeProvider())
                    return AdsProviderImp(androidContext, deviceInfo, adTargetingBuilder) as T
                }

                44 -> return AppContentProviderImp() as T
                // The repository bound as ArticleStore reads topStoriesDao, checked non-null,
                // together with the remote categories source (46).
                45 -> {
                    val database = owner.database.get()
                    val cacheDao = database.topStoriesDao()
                    Preconditions.checkNotNullFromProvides(cacheDao)
                    val purchaseRepository = owner.purchaseRepository.get()
                    val deviceInfo = owner.createTimeProvider()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return CategoriesRepositoryImp(cacheDao, purchaseRepository, deviceInfo, coroutineContextHolder) as T
                }

                46 -> {
                    val apiClient = owner.apiService.get()
                    return RemoteCategoriesDataSourceImp(apiClient) as T
                }

                // WidgetRepositoryImp reads the feeds source held by newsCache (31) and the story
                // DAO.
                47 -> {
                    val remoteFeedsDataSource = owner.newsCache.get()
                    val storiesDataSource = owner.createMenuDao()
                    val deviceInfo = owner.createTimeProvider()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return WidgetRepositoryImp(remoteFeedsDataSource, storiesDataSource, deviceInfo, coroutineContextHolder) as T
                }

                // SessionProviderImp receives the InterestService (50) and the user service (0).
                // Its first get() therefore builds the user-service graph if nothing has built it
                // yet.
                49 -> {
                    val preferences = owner.createPreferencesStore()
                    val deviceInfo = owner.createTimeProvider()
                    val mobileRepository = owner.mobileIdRepository.get()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return SessionProviderImp(preferences, deviceInfo, mobileRepository, coroutineContextHolder, owner.userServiceProvider.get()) as T
                }

                50 -> {
                    val apiClient = owner.apiService.get()
                    return InterestService(apiClient) as T
                }

                // WidgetSyncRepositoryImp uses the same newsCache instance as WidgetRepositoryImp
                // (47), plus the memoized remote config.
                53 -> {
                    val remoteFeedsDataSource = owner.newsCache.get()
                    val storiesDataSource = owner.createMenuDao()
                    val deviceInfo = owner.createTimeProvider()
                    val remoteConfig = owner.remoteConfigProvider.get()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return WidgetSyncRepositoryImp(remoteFeedsDataSource, storiesDataSource, deviceInfo, remoteConfig, coroutineContextHolder) as T
                }

                // PromotionManager receives the campaign status command (57), preferences, the
                // context, a scope from createCoroutineScope and the memoized remote config.
                55 -> {
                    val campaignStatusCommand = owner.campaignStatusCommand.get()
                    val androidContext = owner.host.payload as AndroidContext
                    val preferences = owner.createPreferencesStore()
                    val coroutineContextHolder = owner.createCoroutineScope()
                    val remoteConfig = owner.remoteConfigProvider.get()
                    return PromotionManager(remoteConfig, campaignStatusCommand, preferences, androidContext, coroutineContextHolder, remoteConfig) as T
                }

                56 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val preferences = owner.createPreferencesStore()
                    return CampaignDaysCounterCommand(androidContext, preferences) as T
                }

                57 -> {
                    val androidContext = owner.host.payload as AndroidContext
                    val preferences = owner.createPreferencesStore()
                    return CampaignStatusCommand(androidContext, preferences) as T
                }

                // FeedsRepositoryImp, bound as SubscriptionRepository, reads the story DAO and the
                // feeds source held by mediaProvider (60).
                59 -> {
                    val favoritesDao = owner.createMenuDao()
                    val mediaInfoRepository = owner.mediaProvider.get()
                    owner.createTimeProvider()
                    val deviceInfo = owner.createTimeProvider()
                    val coroutineDispatcher = owner.dispatcherProvider.get().dispatcher()
                    val supervisorJob = SupervisorJob()
                    val coroutineContextHolder = CoroutineScope(coroutineDispatcher + supervisorJob)
                    return FeedsRepositoryImp(favoritesDao, mediaInfoRepository, deviceInfo, coroutineContextHolder) as T
                }

                // Built the same way as case 31, but memoized under a separate provider, so it is
                // a different object.
                60 -> {
                    val apiClient = owner.apiService.get()
                    return RemoteFeedsDataSourceImp(apiClient) as T
                }

                else -> throw AssertionError(index)
            }
        }
    }
}
