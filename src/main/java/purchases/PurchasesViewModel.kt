package purchases

import com.revenuecat.purchases.CustomerInfo

/** What the purchases screen is told, written from its caller (ResultCallback's last kind). */
sealed class PurchaseEvent {
    /** A restore went through with [customerInfo]. */
    class RestoreCompleted(val customerInfo: CustomerInfo) : PurchaseEvent()
}

/** The purchases screen's view model as ResultCallback's last kind uses it: it takes events. */
interface PurchasesViewModel {
    /**
     * PurchaseEvent is sealed, so a when over it needs no else branch.
     */
    fun onEvent(event: PurchaseEvent)
}
