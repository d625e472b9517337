/*
 * Groups static composition locals for feed states, each built from the argument given at object
 * initialization; providing a new value to a static local recomposes the whole provided subtree,
 * not only its readers.
 */
package app.home2

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static composition locals, each created from its default value factory.
 */
object HomeLambdas {
    val feedPlaceholder = staticCompositionLocalOf(
        FeedPlaceholder()
    )

    val feedLoading = staticCompositionLocalOf(
        FeedLoading()
    )

    val feedError = staticCompositionLocalOf(
        FeedError()
    )

    val feedEmpty = staticCompositionLocalOf(
        FeedEmpty(0)
    )

    val feedHeader = staticCompositionLocalOf(
        FeedHeader()
    )

    val feedFooter = staticCompositionLocalOf(
        FeedFooter()
    )

    val feedRetry = staticCompositionLocalOf(
        FeedRetry()
    )
}
