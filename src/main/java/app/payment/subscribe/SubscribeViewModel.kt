package app.payment.subscribe

import androidx.lifecycle.X_2
import config.AnalyticsConfig
import app.bundle.BundleHelper
import app.promo.SingleOffer
import app.promo.SinglePromotion
import app.ui.common.LiveEvent

/**
 * Exposes promotion and offer events for the subscribe screen to observe.
 */
class SubscribeViewModel(
    val repository: BundleHelper,
    val settings: AnalyticsConfig
) : X_2() {

    /**
     * Promotions and offers go out on separate streams so observers can handle each on its own.
     */
    val promoEvents = LiveEvent<SinglePromotion>()
    val events = LiveEvent<SingleOffer>()

}
