package com.bravevan.myapplication.ui.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subscription.SignInPrompt
import app.subscription.SpecialOffer

/**
 * The plans of the subscribe sheet, one row an offer (period, offer and its notes); a tap buys the
 * offer's product through the sheet's billing repository.
 */
@Composable
fun PlansContent(subscriptionPackages: List<SpecialOffer>, fragment: SubscribeFragment) {
    Column {
        subscriptionPackages.forEach { offer ->
            Column(
                Modifier.fillMaxWidth()
                    .clickable { fragment.viewModel.billing.purchase(offer.productId) }
                    .padding(16.dp)
            ) {
                Text(offer.period)
                Text(offer.mainOffer, fontWeight = FontWeight.Bold)
                offer.subsequentOffers.forEach { Text(it) }
            }
        }
    }
}

/**
 * The head of the subscribe sheet: the prompt to sign in (to the login sheet) or to restore
 * earlier purchases.
 */
@Composable
fun SubscribeHeader(fragment: SubscribeFragment) {
    SignInPrompt(
        onSignInClick = { fragment.navRouter.navigateToLogin() },
        onRestorePurchasesClick = { fragment.viewModel.billing.restorePurchases() },
    )
}
