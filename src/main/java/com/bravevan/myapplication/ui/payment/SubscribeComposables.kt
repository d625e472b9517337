package com.bravevan.myapplication.ui.payment

import androidx.compose.runtime.Composable
import app.subscription.SignInPrompt

/**
 * The head of the subscribe sheet: the prompt to sign in (to the login sheet) or to restore
 * earlier purchases.
 */
@Composable
fun SubscribeHeader(fragment: SubscribeFragment) {
    SignInPrompt(
        onSignInClick = { fragment.navRouter.navigateToLogin() },
        onRestorePurchasesClick = { fragment.restorePurchases() },
    )
}
