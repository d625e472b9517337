package app.debug.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.ads.GJ
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import app.ui.rows.ListItem

/**
 * Each bind issues a new customer-info request; rebinding repeats the network call.
 */
class CustomerInfoHolder(
    val binding: GJ
) : DebugItemViewHolder(binding.a as ConstraintLayout) {
    @Suppress("UNCHECKED_CAST")
    override fun bind(item: ListItem) {
        // The unchecked casts rely on these arities taking exactly PurchasesError and
        // CustomerInfo.
        Purchases.sharedInstance.getCustomerInfoWith(
            PurchaseErrorLambda(0) as (PurchasesError) -> Unit,
            DebugActionLambda(this, 0) as (CustomerInfo) -> Unit
        )
    }
}
