package app.auth0

import app.home.MainActivityBase
import app.storydetails.ArticleDetailsFragment
import banners.CampaignBanner
import com.afollestad.materialdialogs.MaterialDialog
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.payment.PostSubscribeLoginFragment
import kotlinx.coroutines.launch
import messaging.FirebaseTokenStore
import paywall.PaywallFragment
import pending.PendingAction

/** One-argument callback; [kind] selects what is done with [target]. */
class ActionCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each kind expects a specific target type; a mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as Auth0Fragment
                fragment.loadingDialog.dismiss()
                // Title and message come from string resources of the fragment's context, so the
                // fragment must be attached.
                val title = fragment.requireContext().getString(2132017181)
                val message = fragment.requireContext().getString(2132017180)
                fragment.showAlertDialog(title, message, fragment.infoDialogAction)
                Unit
            }

            1 -> {
                // The token may be null; a null token still differs from a cached non-null one and
                // gets saved.
                val token = arg as String?
                val store = target as FirebaseTokenStore
                // Only store a token that differs from the cached one
                if (store.preferences.sharedPreferences.getString("FIREBASE_TOKEN_CACHE_TOKEN", null) != token) {
                    // Saving runs in the store's own scope, so this call returns before the write
                    // completes.
                    store.scope.launch { store.saveToken(token) }
                }
                Unit
            }

            // Kinds 2 and 3 belonged to the interest screens: InterestFragment (a screen no file
            // holds) and a version of InterestSettingListFragment with a binding, a list adapter and
            // actions the one in the build does not have; nothing builds these kinds.
            2, 3 -> Unit

            4 -> {
                ((target as ArticleDetailsFragment).requireActivity() as MainActivityBase).openLogin()
                Unit
            }

            5 -> {
                (target as CampaignBanner).onCollapsed()
                Unit
            }

            6 -> {
                (target as PostSubscribeLoginFragment).onBackPressed()
                Unit
            }

            7 -> {
                (target as MaterialDialog).dismiss()
                Unit
            }

            8 -> {
                (target as PaywallFragment).paywallDialog.dismiss()
                Unit
            }

            else -> (target as PendingAction).invoke()
        }
    }
}
