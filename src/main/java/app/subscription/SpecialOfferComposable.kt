package app.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The list of offer cards ([SpecialOfferCard]) of the subscribe sheet, written from its one caller,
 * SubscribeListContent, which calls it in its compiled form (with the composer and change flags).
 */
object SpecialOfferComposable {
    fun SpecialOfferList(items: List<SpecialOffer>, onClick: (SpecialOffer) -> Unit, composer: Composer, changed: Int) {
        // The composable lambda is invoked as a (Composer, Int) function, so the caller's composer
        // and change flags are passed in. The cast throws ClassCastException if the lambda has
        // another shape.
        val content: @Composable () -> Unit = { OfferList(items, onClick) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

@Composable
private fun OfferList(items: List<SpecialOffer>, onClick: (SpecialOffer) -> Unit) {
    Column {
        // Every card is drawn unselected.
        items.forEach { offer -> SpecialOfferCard(offer, isSelected = false, onClick = { onClick(offer) }) }
    }
}
