package app.kronos

import app.auth0.ObserverCallback
import app.ui.handlers.ObservedCallback
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback

/**
 * Holds two values whose roles depend on how the instance is used: log-in callbacks,
 * a preferences store for cached sync times, or a reference vector with its queue.
 */
class LogInCallbackHandler(
  val first: Any?,
  val second: Any?
) : LogInCallback {

  // Its other roles (a no-argument constructor over a reference vector, and saveResponse, which
  // cached Kronos time-sync results) needed classes no file holds (ArrayVector, PreferencesStore,
  // SyncResponse; Kronos is not in the build) and nothing uses them.

  /**
   * Expects first to be an ObservedCallback; only the error message is passed on.
   */
  override fun onError(error: PurchasesError) {
    (first as ObservedCallback).invoke(error.message)
  }

  /**
   * Expects second to be an ObserverCallback; customer info is dropped and only the created flag
   * is forwarded.
   */
  override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
    (second as ObserverCallback).invoke(created)
  }
}
