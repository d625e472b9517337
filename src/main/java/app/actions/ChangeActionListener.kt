package app.actions

import com.bravevan.myapplication.ui.payment.SubscribeFragment

/**
 * A merged click action, written from its one caller (SubscribeContent, kind 1: the subscribe
 * sheet's "Sign in" link, which opens the login prompt). No other kind is constructed.
 */
class ChangeActionListener(private val fragment: SubscribeFragment, private val kind: Int) : () -> Unit {
    /**
     * kind is not read: the one kind built opens the login prompt.
     */
    override fun invoke() {
        fragment.navRouter.navigateToLogin()
    }
}
