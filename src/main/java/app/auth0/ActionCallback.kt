package app.auth0

import app.home.MainActivityBase
import app.storydetails.ArticleDetailsFragment
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.bravevan.myapplication.ui.auth0.Auth0Fragment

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

            // Kind 1 saved a changed push token in a FirebaseTokenStore, a class no file holds and
            // only this kind names (the push token is FirebaseTokenRepositoryImpl's); nothing builds
            // this kind.
            1 -> Unit

            // Kinds 2 and 3 belonged to the interest screens: InterestFragment (no file holds it)
            // and a version of InterestSettingListFragment with a binding and actions the one in the
            // build does not have; nothing builds these kinds.
            2, 3 -> Unit

            4 -> {
                ((target as ArticleDetailsFragment).requireActivity() as MainActivityBase).openLogin()
                Unit
            }

            // Kinds 5 and 6 collapsed a CampaignBanner and left PostSubscribeLoginFragment, classes
            // no file holds and only the app/auth0 callbacks name; nothing builds these kinds.
            5, 6 -> Unit

            7 -> {
                (target as AppDialog).dismiss()
                Unit
            }

            // Kind 8 closed a paywall dialog of PaywallFragment, which the paywall in the build does
            // not have, and the last kind ran a PendingAction, a class no file holds; nothing builds
            // these kinds.
            else -> Unit
        }
    }
}
