/*
 * Application entry point: once Hilt has injected its fields, it starts app services and SDKs in a
 * fixed order inside onCreate. That order is lifecycle tracking, the tracking SDK and access
 * state, Datadog logging and tracing, then the analytics providers. After those come a one-time
 * configuration reset, enabling the home-screen widgets, and reporting the placed widgets.
 * Firebase and the campaigns start last. It also gives WorkManager a configuration whose worker
 * factory is injected. As a result, workers are built with their dependencies.
 */
package com.bravevan.myapplication

import config.AnalyticsConfig
import app.analytics.tracking.AnalyticsTracker
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.util.Log
import app.di.HiltWorkerFactory
import app.di.MainApplication
import androidx.work.Configuration
import app.promotion.CampaignRepository
import com.bravevan.widget.NewsAppWidget
import com.bravevan.widget.SmallWithImageNewsAppWidget
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration as DatadogConfiguration
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.timber.DatadogTree
import com.datadog.android.tracing.AndroidTracer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp
import io.opentracing.util.GlobalTracer
import javax.inject.Inject
import monitoring.DataDogConfig
import muid.MuidPreferences
import offline.OfflineSettings
import offline.OfflineTimeout
import app.preferences.CampaignPreferences
import remote.FirebaseRepository
import timber.log.Timber
import app.lifecycle.AppLifecycleTracker
import tracking.TrackingSdk
import usecase.InitializeBlueConicKeyUseCase
import access.AccessState

@HiltAndroidApp
class AdvanceNewsApplication : MainApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var campaignRepository: CampaignRepository

    @Inject
    lateinit var userService: AccessState

    @Inject
    lateinit var prefs: CampaignPreferences

    @Inject
    lateinit var dataDog: DataDogConfig

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var initializeBlueConicKeyUseCase: InitializeBlueConicKeyUseCase

    @Inject
    lateinit var affiliateInfo: AnalyticsConfig

    @Inject
    lateinit var firebaseRepository: FirebaseRepository


    /**
     * This is rebuilt on every read. It depends on workerFactory, a lateinit, so reading it before
     * injection would throw.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.VERBOSE)
            .setWorkerFactory(workerFactory)
            .build()


    override fun onCreate() {
        // Hilt injects the fields during this call, so every lateinit field is usable only after
        // it returns.
        super.onCreate()
        val appLifecycleTracker = AppLifecycleTracker()
        // Registered before any other setup, so activity callbacks are seen from the first
        // activity.
        registerActivityLifecycleCallbacks(appLifecycleTracker)

        affiliateInfo.getAffiliateInfo()
        affiliateInfo.getAffiliateInfo()
        TrackingSdk.initialize(this, "YOUR_TRACKING_SITE_ID", "examplemedia-examplesite")

        affiliateInfo.getAffiliateInfo()

        affiliateInfo.getAffiliateInfo()
        userService.initialize(this)

        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        val credentials = dataDog.credentials
        // Turns on logs, traces, crash reports and RUM, plus tracking of interactions and long
        // tasks. The credentials come from the injected DataDogConfig.
        val sdkConfig = DatadogConfiguration.Builder(
            logsEnabled = true,
            tracesEnabled = true,
            crashReportsEnabled = true,
            rumEnabled = true
        )
            .trackInteractions()
            .trackLongTasks()
            .build()

        Datadog.initialize(
            this,
            credentials,
            sdkConfig,
            TrackingConsent.GRANTED
        )

        // registerIfAbsent keeps a tracer that is already registered. It must follow
        // Datadog.initialize so the Android tracer has an initialized SDK.
        GlobalTracer.registerIfAbsent(AndroidTracer.Builder().build())

        // The tag and attributes added below go on every entry from this logger, which also echoes
        // to logcat.
        val logger = Logger.Builder()
            .setServiceName("timber")
            .setLogcatLogsEnabled(true)
            .build()
        logger.addTag("tenant:al")
        logger.addAttribute("app.flavor", "al")
        logger.addAttribute("app.build", "release")
        logger.addAttribute("app.platform", "Android")
        logger.addAttribute("app.version", "4.4.13")

        // From here on, Timber calls anywhere in the app are also sent to the Datadog logger.
        Timber.plant(DatadogTree(logger))

        initializeBlueConicKeyUseCase(this)

        for (provider in analytics.providers) {
            provider.initialize()
        }

        FirebaseCrashlytics.getInstance().sendUnsentReports()

        // Reset the cached configuration once for every new install marker
        if (prefs.getForceInstallAtEveryUpdate() != 1032210305) {
            prefs.setConfigurationLastModified(0L)
            prefs.setForceInstallAtEveryUpdate(1032210305)
        }

        // Set on a shared static holder, so any later reader of MuidPreferences gets this private
        // file.
        MuidPreferences.preferences = getSharedPreferences("muid_prefs", MODE_PRIVATE)

        affiliateInfo.getAffiliateInfo()

        // enable the home screen widgets
        val PACKAGE_MANAGER = this@AdvanceNewsApplication.packageManager
        val TOP_STORES_WIDGET =
            ComponentName(applicationContext, SmallWithImageNewsAppWidget::class.java)
        // Both widget providers are enabled at runtime. DONT_KILL_APP keeps this process alive
        // while the component state changes.
        PACKAGE_MANAGER.setComponentEnabledSetting(
            TOP_STORES_WIDGET,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        val NEWS_WIDGET =
            ComponentName(applicationContext, NewsAppWidget::class.java)
        PACKAGE_MANAGER.setComponentEnabledSetting(
            NEWS_WIDGET,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        OfflineSettings.timeout = OfflineTimeout(8)


        val appWidgetManager = AppWidgetManager.getInstance(this)
        val mSMALLAppWidgetComponent =
            ComponentName(this, SmallWithImageNewsAppWidget::class.java)
        val mAppWidgetIds = appWidgetManager.getAppWidgetIds(mSMALLAppWidgetComponent)

        val mTOPWidgetComponent =
            ComponentName(this, NewsAppWidget::class.java)
        val mTOPWidgetWidgetIds = appWidgetManager.getAppWidgetIds(mTOPWidgetComponent)
        // Each boolean is true when no instance of that widget is placed. For example, two image
        // widgets and no text widget report only "headlines_image".
        val imgAppWidgetIds = mAppWidgetIds.isEmpty()
        val listAppWidgetIds = mTOPWidgetWidgetIds.isEmpty()
        if (!imgAppWidgetIds)
            analytics.trackWidget("headlines_image")

        if (!listAppWidgetIds)
            analytics.trackWidget("headlines_text")

        firebaseRepository.initialize()
        this.campaignRepository.loadCampaigns()
    }
}
