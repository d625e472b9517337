package app.billing.revenuecat

import app.billing.event.TermsResult
import app.billing.offers.OfferingSelection
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError

/** The events RevenuecatRepositoryImp sends on its event stream. */
sealed class RevenuecatEvent : TermsResult {
    /** The plans of the selected offering. */
    data class Offerings(val selection: OfferingSelection) : RevenuecatEvent()

    /** The user picked a package of the selected offering; the paywall starts the purchase. */
    data class Purchase(val pkg: Package) : RevenuecatEvent()

    /**
     * Carries RevenueCat's error as it came, unlike Error, which holds only a code.
     */
    data class PurchaseError(val error: PurchasesError) : RevenuecatEvent()

    /** A purchase that could not be verified (code 0: no active subscription). */
    data class Error(val code: Int) : RevenuecatEvent()
}
