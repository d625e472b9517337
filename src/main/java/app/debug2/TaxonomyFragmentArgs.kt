/*
 * Rebuilds the taxonomy screen's single storyId argument from a navigation Bundle.
 */
package app.debug2

import android.os.Bundle
import androidx.navigation.NavArgs

data class TaxonomyFragmentArgs(val storyId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaxonomyFragmentArgs {
            bundle.setClassLoader(TaxonomyFragmentArgs::class.java.classLoader)
            // A missing key and a null value both throw IllegalArgumentException, each with its
            // own message; no default is ever supplied.
            if (!bundle.containsKey("storyId")) {
                throw IllegalArgumentException("Required argument \"storyId\" is missing and does not have an android:defaultValue")
            }
            return TaxonomyFragmentArgs(
                bundle.getString("storyId")
                    ?: throw IllegalArgumentException("Argument \"storyId\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
