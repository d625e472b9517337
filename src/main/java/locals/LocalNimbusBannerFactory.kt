package locals

import ads.NimbusBannerFactory
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The banner factory the feeds' ad slots load with. HomeFragment and FeedsParentFragment provide
 * it; TopStoriesContent reads it. It has no default: reading it outside a provider throws.
 */
val LocalNimbusBannerFactory = staticCompositionLocalOf<NimbusBannerFactory> {
    // The message names the missing local when it is first read outside a provider.
    error("LocalNimbusBannerFactory is not provided")
}
