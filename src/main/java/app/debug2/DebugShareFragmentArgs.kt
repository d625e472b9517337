/*
 * Rebuilds the debug share screen's two string arguments from a navigation Bundle and fails at
 * once, with no default, when either argument is absent.
 */
package app.debug2

import android.os.Bundle
import androidx.navigation.NavArgs

data class DebugShareFragmentArgs(
    val storyId: String,

    val shareContent: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DebugShareFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this class's
            // loader.
            bundle.setClassLoader(DebugShareFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null both throw IllegalArgumentException, each
            // with its own message. shareContent is checked the same way only after storyId
            // passes.
            val storyId = if (bundle.containsKey("storyId")) {
                bundle.getString("storyId") ?: throw IllegalArgumentException(
                    "Argument \"storyId\" is marked as non-null but was passed a null value."
                )
            } else {
                throw IllegalArgumentException("Required argument \"storyId\" is missing and does not have an android:defaultValue")
            }
            val shareContent = if (bundle.containsKey("shareContent")) {
                bundle.getString("shareContent") ?: throw IllegalArgumentException(
                    "Argument \"shareContent\" is marked as non-null but was passed a null value."
                )
            } else {
                throw IllegalArgumentException("Required argument \"shareContent\" is missing and does not have an android:defaultValue")
            }
            return DebugShareFragmentArgs(
                storyId, shareContent
            )
        }
    }
}
