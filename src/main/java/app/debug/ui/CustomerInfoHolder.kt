/*
 * Debug row that, on each bind, asks the shared Purchases instance for customer info. It writes
 * the original app user id, the active subscriptions and the whole info object into three text
 * views. The texts change only when the asynchronous success callback runs, after bind has
 * returned. The bound item is not read.
 */
package app.debug.ui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import app.ui.rows.ListItem

class CustomerInfoHolder(
    val binding: CustomerInfoBinding
) : DebugItemViewHolder(binding.root) {
    override fun bind(item: ListItem) {
        // An error leaves the rows as they are (PurchaseErrorLambda kind 0); the customer info
        // fills them (DebugActionLambda kind 0).
        Purchases.sharedInstance.getCustomerInfoWith(
            { _: PurchasesError -> },
            { info: CustomerInfo ->
                with(binding) {
                    userId.text = "App user id ${info.originalAppUserId}"
                    activeSubscriptions.text = "Active Subscriptions list ${info.activeSubscriptions}"
                    // The string template inserts CustomerInfo's toString, so the text shows every
                    // field that toString includes.
                    details.text = "More details about user subscriptions: $info"
                }
            }
        )
    }
}
