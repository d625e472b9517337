package locals

import access.AccessState
import ads.AdCache
import androidx.compose.runtime.staticCompositionLocalOf
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.myapplication.ui.navigation.Navigator
import config.AdvanceRemoteConfig
import config.AnalyticsConfig

/*
 * The services the feed and top-stories composables read. The fragments that host them (HomeFragment,
 * FeedsParentFragment, TopStoriesParentFragment) provide them; none has a default, so reading one
 * outside a provider throws.
 */

val LocalNavigator = staticCompositionLocalOf<Navigator> { error("LocalNavigator is not provided") }

/**
 * These locals are static: providing a new value recomposes everything under the provider, so each
 * value should stay fixed for a screen's life.
 */
val LocalUserService = staticCompositionLocalOf<AccessState> { error("LocalUserService is not provided") }

/**
 * Each throws on its first read without a provider, so previews and tests must provide every local
 * they read.
 */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTracker> { error("LocalAnalyticsTracker is not provided") }

val LocalAnalyticsConfig = staticCompositionLocalOf<AnalyticsConfig> { error("LocalAnalyticsConfig is not provided") }

/** The remote configuration of the stories (which ad kinds are on). */
val LocalStoryConfig = staticCompositionLocalOf<AdvanceRemoteConfig> { error("LocalStoryConfig is not provided") }

val LocalAdCache = staticCompositionLocalOf<AdCache> { error("LocalAdCache is not provided") }
