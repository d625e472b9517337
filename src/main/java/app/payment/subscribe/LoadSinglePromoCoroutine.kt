/*
 * Builds one fixed sign-in promotion with the value 32 and posts it to the view model's
 * promoEvents on each call.
 */
package app.payment.subscribe

import app.promo.SinglePromotion

class LoadSinglePromoCoroutine(
    private val viewModel: SubscribeViewModel
) {
    suspend operator fun invoke() {
        val promo = SinglePromotion(
            "Please sign in if you are an  subscriber or have digital access with newspaper delivery.",
            32
        )
        viewModel.promoEvents.postValue(promo)
    }
}
