package paywall

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.analytics.tracking.AnalyticsTracker
import app.home.NavRouter
import app.subscription.SpecialOffer
import app.ui.common.getNavBinding
import javax.inject.Inject

/**
 * Base of the subscribe bottom sheet, injected like the other sheets (through [PaywallFragment]):
 * reaches the router of the launcher activity, tracks the screen once its view exists and hands a
 * cancel (back press, tap outside) to [setDismissed].
 */
abstract class BaseSubscribeFragment : PaywallFragment() {
    /**
     * The sheet's own tracker, injected alongside the billing that PaywallFragment injects.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    val navRouter: NavRouter get() = getNavBinding()

    abstract fun trackScreenView()

    abstract fun showSpecialOffers(subscriptionPackages: List<SpecialOffer>?)

    abstract fun setLoading(loading: Boolean)

    abstract fun hideProgress()

    abstract fun setDismissed(dismiss: Boolean)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated sheet is tracked again.
        trackScreenView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel sets dismissed. Closing through dismiss() skips onCancel and leaves it
        // unset.
        setDismissed(true)
    }
}
