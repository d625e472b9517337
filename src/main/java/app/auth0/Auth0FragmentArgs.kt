/*
 * Holds the one required string argument, ID, for the auth fragment, and rebuilds it from a
 * Bundle. It throws IllegalArgumentException when the key is absent or when it maps to null.
 */
package app.auth0

import android.os.Bundle
import androidx.navigation.NavArgs

data class Auth0FragmentArgs(
    val ID: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Auth0FragmentArgs {
            // The class loader is set before anything is read, so the bundle unparcels with this
            // app's classes.
            bundle.classLoader = Auth0FragmentArgs::class.java.classLoader
            val __ID : String?
            if (bundle.containsKey("ID")) {
                __ID = bundle.getString("ID")
                if (__ID == null) {
                    throw IllegalArgumentException("Argument \"ID\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ID\" is missing and does not have an android:defaultValue")
            }
            return Auth0FragmentArgs(
                __ID
            )
        }

    }
}
