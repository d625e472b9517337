/*
 * Reads the subscribe screen's two navigation arguments, productId and title, from a Bundle. Each
 * key must be present or fromBundle throws IllegalArgumentException; a key that is present but
 * holds null yields null, so both fields are nullable.
 */
package app.payment.subscribe

import androidx.navigation.NavArgs
import android.os.Bundle

data class SubscribeFragmentArgs(
    val productId: String?,
    val title: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscribeFragmentArgs {
            // Set before any read so values unparcel with this class's loader.
            bundle.classLoader = SubscribeFragmentArgs::class.java.classLoader
            val productId: String? = when {
                bundle.containsKey("productId") -> {
                    bundle.getString("productId")
                }

                else -> {
                    throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
                }
            }

            val title: String? = when {
                bundle.containsKey("title") -> {
                    bundle.getString("title")
                }

                else -> {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                }
            }

            return SubscribeFragmentArgs(productId, title)
        }
    }
}
