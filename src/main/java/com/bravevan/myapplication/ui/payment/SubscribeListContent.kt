/*
 * Shows a list of special offers whose click handler buys the tapped offer's product through the
 * fragment's view model billing. The handler is stored in the composition and rebuilt only when
 * the fragment changes.
 */
package com.bravevan.myapplication.ui.payment

import androidx.compose.runtime.Composer
import app.subscription.SpecialOffer
import app.subscription.SpecialOfferComposable

class SubscribeListContent(
    @JvmField val items: List<SpecialOffer>,
    @JvmField val fragment: SubscribeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The handler is remembered inside this replace group, so the rememberedValue and
            // updateRememberedValue calls must stay between its start and end.
            composer.startReplaceGroup(814350238)
            val fragmentChanged =
                composer.changed(fragment)
            var c: Any? = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on the first pass; a changed fragment
            // also forces a rebuild, so a handler bound to an earlier fragment is not reused.
            if (fragmentChanged || c === Composer.Empty) {
                // app.debug.ActionHandler's kind 4 (its class stays out: its other kinds need routes
                // the graph lacks): the offer's product is bought through the sheet's billing.
                c = { offer: SpecialOffer -> fragment.viewModel.billing.purchase(offer.productId) }
                composer.updateRememberedValue(c)
            }
            val onClick = c as (SpecialOffer) -> Unit
            composer.endReplaceGroup()

            SpecialOfferComposable.SpecialOfferList(items, onClick, composer, 0)
        }
    }
}
