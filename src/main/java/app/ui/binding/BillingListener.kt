/*
 * Reacts to billing connection events for a BillingManager held in manager. A disconnect logs and
 * clears its connected flag. A finished setup logs the result and, only when the result's a value
 * is 0, sets connected and then runs the LambdaAction held in action. Both fields are untyped, so
 * their types are checked only by the casts inside the callbacks.
 */
package app.ui.binding

import app.billing.BillingManager
import app.measurement.events.BillingCallback
import app.stories3.LambdaAction
import com.android.billingclient.api.BillingResult
import S8.c_2

class BillingListener(manager: Any?, action: Any?) : c_2 {
    @JvmField
    var manager: Any? = manager

    @JvmField
    val action: Any? = action

    override fun onBillingServiceDisconnected() {
        val billingManager = manager as BillingManager?
        BillingManager.log("onBillingServiceDisconnected()")
        billingManager!!.connected = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val msg = "onBillingSetupFinished(...), billingResult=$billingResult"
        val billingManager = manager as BillingManager?
        BillingManager.log(msg)
        if (billingResult.a == 0) {
            // connected is set before the action runs, so the action already sees the manager as
            // connected.
            billingManager!!.connected = true
            (action as LambdaAction).invoke()
        }
    }

    constructor(callback: BillingCallback) : this(null, callback)

    // bit 0 of the mask drops the first value, bit 2 drops the second
    constructor(first: String?, second: String?, mask: Int) : this(
        if (mask and 1 != 0) null else first,
        if (mask and 4 != 0) null else second
    )
}
