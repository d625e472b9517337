package app.auth0

import app.storydetails.ArticleDetailsFragment
import banners.CampaignBanner
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import lookup.IndexLookup

/** One-argument callback; [kind] selects what is done with [target]. */
class ArgumentCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Casts are unchecked until run, so a target or arg of the wrong type for this kind throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val message = arg as String
                val fragment = target as Auth0Fragment
                fragment.loadingDialog.dismiss()
                // The loading dialog is dismissed first so the error dialog is not shown behind
                // it.
                fragment.showAlertDialog("Error", message, fragment.errorDialogAction)
                Unit
            }

            // Kind 1 wrote to DebugCustomFragment's output; nothing builds it (the screen stays
            // out of the build).
            1 -> Unit

            // Returns the value from the lookup rather than Unit, so callers of kind 2 read the
            // result.
            2 -> (target as IndexLookup).valueAt(arg as Int)

            // Kind 3 left InterestFragment, a screen no file holds; nothing builds this kind.
            3 -> Unit

            // Compares the pair's first element with target by equality; two nulls count as a
            // match.
            4 -> (arg as Pair<*, *>).first == target as String?

            5 -> {
                // A null arg throws here, so only a non-null Boolean is accepted.
                val isFavorite = (arg as Boolean?)!!
                val fragment = target as ArticleDetailsFragment
                fragment.updateMenuIcon(isFavorite)
                // Exactly one of favorite or unfavorite is sent to every tracker, matching the new
                // icon state.
                if (isFavorite) {
                    val analytics = fragment.analytics
                    val articleId = fragment.articleViewModel.articleId.toString()
                    for (tracker in analytics.trackers) {
                        // The adapters' logBookmarkAdded.
                        tracker.onDeepLinkOpened(articleId)
                    }
                } else {
                    val analytics = fragment.analytics
                    val articleId = fragment.articleViewModel.articleId.toString()
                    for (tracker in analytics.trackers) {
                        // The adapters' logBookmarkRemoved.
                        tracker.onErrorReported(articleId)
                    }
                }
                Unit
            }

            6 -> {
                (target as CampaignBanner).stopTracking()
                Unit
            }

            // Kind 7 sent the settings screen's navigator a NavigationCommand (a navigator the
            // build's NavRouter does not have) and kind 8 synced a purchase through PaywallFragment's
            // billingManager (a Play billing manager no file holds, which the left-out LambdaAction
            // also needs; the paywall's purchase goes through billing's entitlement check); nothing
            // builds these kinds.
            7, 8 -> Unit

            else -> {
                // A null arg is dropped, so target is never invoked with null.
                if (arg != null) {
                    (target as (Any?) -> Any?).invoke(arg)
                }
                Unit
            }
        }
    }
}
