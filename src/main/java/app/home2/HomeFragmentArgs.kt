/*
 * Builds the home screen's navigation arguments from a Bundle, falling back to "topStories" when
 * no categoryId key is present.
 */
package app.home2

import android.os.Bundle
import androidx.navigation.NavArgs

data class HomeFragmentArgs(val categoryId: String? = "topStories") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val __categoryId : String?
            if (bundle.containsKey("categoryId")) {
                // A key that is present but holds null yields null here, not the default.
                __categoryId = bundle.getString("categoryId")
            } else {
                __categoryId = "topStories"
            }
            return HomeFragmentArgs(__categoryId)
        }
    }
}
