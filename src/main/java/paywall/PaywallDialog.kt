package paywall

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.di.ActionGlobalSubscribeDialogFragment
import com.bravevan.myapplication.R

/**
 * The paywall the sign-in sheet offers after a login (ResultCallback kind 0), written from that
 * caller: the subscribe sheet, which takes the sign-in sheet's place.
 */
class PaywallDialog(private val fragment: Fragment) {

    fun show() {
        // popUpTo auth0Fragment, inclusive, removes the sign-in sheet, so going back from the
        // paywall skips it.
        NavHostFragment.findNavController(fragment).navigate(
            ActionGlobalSubscribeDialogFragment(null, null),
            NavOptions.Builder().setPopUpTo(R.id.auth0Fragment, true).build(),
        )
    }
}
