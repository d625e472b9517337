package app.auth0

import android.view.View
import app.storydetails.ArticleDetailsFragment
import banners.CampaignBanner
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import com.bravevan.myapplication.ui.interest.list.InterestSettingListFragment
import com.bravevan.myapplication.ui.payment.PostSubscribeLoginFragment
import dialogs.AppDialog
import interests.InterestListAdapter
import kotlinx.coroutines.launch
import messaging.FirebaseTokenStore
import navigation.getNavBinding
import paywall.PaywallFragment
import pending.PendingAction
import routes.NavigationCommand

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
                fragment.showMessageDialog(title, message, fragment.infoDialogAction)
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

            2 -> {
                (target as InterestFragment).getNavBinding().navigator().navigate(NavigationCommand("ALERTS"))
                Unit
            }

            3 -> {
                // The list is nullable here but the !! below throws if it is null.
                val list = arg as List<*>?
                val fragment = target as InterestSettingListFragment
                // The list is shown and the spinner hidden before the adapter is set.
                fragment.binding.interestList.visibility = View.VISIBLE
                fragment.binding.progress.visibility = View.GONE
                val interestList = fragment.binding.interestList
                interestList.adapter = InterestListAdapter(
                    list!!,
                    fragment.backAction,
                    fragment.selectAction,
                    fragment.toggleAction
                )
                Unit
            }

            4 -> {
                (target as ArticleDetailsFragment).getNavBinding().openLogin()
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
                (target as AppDialog).dismiss()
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
