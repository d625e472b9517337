package app.actions

import com.bravevan.myapplication.ui.payment.PostSubscribeLoginFragment

/**
 * A merged click action, written from its one caller (PaymentBenefitsContent, kind 3: the
 * post-subscribe screen's "Create Account", which opens the login prompt). No other kind is
 * constructed.
 */
class FragmentAction(private val fragment: PostSubscribeLoginFragment, private val kind: Int) : () -> Unit {
    /**
     * kind is not read: the one kind built opens the login prompt.
     */
    override fun invoke() {
        fragment.navRouter.navigateToLogin()
    }
}
