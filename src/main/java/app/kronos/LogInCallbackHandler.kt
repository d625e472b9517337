package app.kronos

import android.content.SharedPreferences
import app.auth0.ObserverCallback
import app.storage.PreferencesStore
import app.sync.SyncResponse
import app.ui.handlers.ObservedCallback
import androidx.compose.runtime.collection.MutableVector
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue

/**
 * Holds two values whose roles depend on how the instance is used: log-in callbacks,
 * a preferences store for cached sync times, or a reference vector with its queue.
 */
class LogInCallbackHandler(
  val first: Any?,
  val second: Any?
) : LogInCallback {

  /**
   * Defaults to a 16-slot reference vector (Compose's MutableVector, whose array constructor is
   * internal: its public factory makes the same empty 16 slots) paired with a reference queue.
   */
  constructor() : this(MutableVector<Reference<*>>(16), ReferenceQueue<Any>())

  /**
   * Only valid when first is a PreferencesStore backed by SharedPreferences, otherwise the cast
   * throws.
   */
  fun saveResponse(response: SyncResponse) {
    // Holding the lock keeps concurrent saves from interleaving the three cached values.
    synchronized(this) {
      ((first as PreferencesStore).preferences as SharedPreferences).edit()
        .putLong("com.lyft.kronos.cached_current_time", response.currentTime).apply()
      ((first as PreferencesStore).preferences as SharedPreferences).edit()
        .putLong("com.lyft.kronos.cached_elapsed_time", response.elapsedTime).apply()
      ((first as PreferencesStore).preferences as SharedPreferences).edit()
        .putLong("com.lyft.kronos.cached_offset", response.offset).apply()
    }
  }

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
