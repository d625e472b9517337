package paywall

import android.os.Bundle
import android.view.View
import app.analytics.tracking.AnalyticsTracker
import app.di.InjectableDialogFragment
import app.home.NavRouter
import app.subscription.SpecialOffer
import app.ui.common.getNavBinding
import javax.inject.Inject

/**
 * Base of the promo bottom sheet (PromoFragment), written from what that sheet uses: injected like
 * the other sheets, it reaches the router of the launcher activity and tracks the screen once its
 * view exists.
 */
abstract class BasePromoFragment : InjectableDialogFragment() {
    /**
     * Field injection: use analyticsTracker only after the sheet has been injected.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    val navRouter: NavRouter get() = getNavBinding()

    abstract fun trackScreenView()

    abstract fun showSpecialOffers(subscriptionPackages: List<SpecialOffer>?)

    abstract fun setLoading(loading: Boolean)

    abstract fun hideProgress()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated sheet, for example after rotation, is
        // tracked again.
        trackScreenView()
    }
}
