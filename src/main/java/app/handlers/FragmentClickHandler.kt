package app.handlers

import com.bravevan.myapplication.ui.payment.PostSubscribeLoginFragment

/**
 * A merged click handler, written from its one caller (PaymentBenefitsContent, kind 4: the
 * post-subscribe screen's "Maybe Later", which closes the screen as a back press does). No other
 * kind is constructed.
 */
class FragmentClickHandler(private val fragment: PostSubscribeLoginFragment, private val kind: Int) : () -> Unit {
    /**
     * kind is ignored: every instance acts as a back press, whatever kind it was given.
     */
    override fun invoke() {
        fragment.onBackPressed()
    }
}
