/*
 * Renders a selectable subscription offer card and converts a SubscriptionOffer into the
 * SpecialOffer it shows. Inside a bordered white surface the card stacks the period, an optional
 * old monthly price, the main offer and any follow-up lines, and the border grows from 1dp to 2dp
 * when the card is selected. A "Special Offer" badge is overlaid when isBestOffer is set, and the
 * conversion below decides that flag. The caller owns the selection state.
 */
package app.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravevan.myapplication.R
import offers.SubscriptionOffer

@Composable
fun SpecialOfferCard(
    offer: SpecialOffer,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // The badge color is read from an app color resource through the current Context on every
    // recomposition, not from the theme.
    val backgroundColor = Color(
        context.getColor(R.color.special_offer_card_color)
    )

    // clickable comes after padding, so the 8dp outer margin lies outside the touch area.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Main card content
        Surface(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            color = Color.White,
            border = if (isSelected)
                BorderStroke(2.dp, SolidColor(Color.DarkGray))
            else
                BorderStroke(1.dp, SolidColor(Color.DarkGray)),
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Empty fixed-height boxes act as vertical spacers, adding 16dp above the period
                // on top of the column's own 16dp padding.
                Box(modifier = Modifier.height(16.dp))

                // Period
                BasicText(
                    text = offer.period,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 16.sp
                    )
                )

                Box(modifier = Modifier.height(8.dp))

                // Original cross price (if applicable)
                if (offer.originalToCrossMonthly.isNotBlank()) {
                    // This line appears only when the value has non-whitespace text.
                    // textDecoration is null, so the old price is not struck through and is set
                    // apart only by light gray bold text.
                    Text(
                        text = offer.originalToCrossMonthly,
                        color = Color.LightGray,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textDecoration = null
                        )
                    )
                }

                // Main offer
                Text(
                    text = offer.mainOffer,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.Bold
                    )
                )

                // Subsequent offers
                offer.subsequentOffers.forEach { subsequentOffer ->
                    Text(
                        text = subsequentOffer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                Box(modifier = Modifier.height(8.dp))
            }
        }

        // Best offer badge
        if (offer.isBestOffer) {
            // The badge is declared after the Surface, so it draws on top. The fixed -65dp offset
            // lifts it up from the box's centered position and does not change when the card's
            // height does.
            Box(
                modifier = Modifier.offset(y = (-65).dp)
                    .background(backgroundColor)
                    .padding(horizontal = 8.dp)
            ) {
                BasicText(
                    text = "Special Offer",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White,
                        fontSize = 14.sp
                    )
                )
            }
        }
    }
}

/**
 * isBestOffer is derived rather than copied: any non-empty originalToCrossMonthly turns the badge
 * on. The card shows that price only if it is not blank, so a value of spaces gives a badge with
 * no old price.
 */
fun SubscriptionOffer.toSpecialOffer(): SpecialOffer {
    return SpecialOffer(
        identifier = this.identifier,
        title = this.title,
        description = this.description,
        productId = this.productId,
        price = this.price,
        period = this.period,
        isBestOffer = this.originalToCrossMonthly.isNotEmpty(),
        originalToCross = this.originalToCross,
        originalToCrossMonthly = this.originalToCrossMonthly,
        mainOffer = this.mainOffer,
        subsequentOffers = this.subsequentOffers,
    )
}
