/*
 * Carries the feed screen's navigation arguments and rebuilds them from a Bundle. Each absent key
 * falls back to its default: categoryId to latestNews, parentId to null and hideTitle to false.
 */
package app.feeds

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedsParentFragmentArgs(
    val categoryId: String? = "latestNews",
    val parentId: String? = null,
    val hideTitle: Boolean = false
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedsParentFragmentArgs {
            bundle.classLoader = FeedsParentFragmentArgs::class.java.classLoader
            // containsKey alone picks between the stored value and the default, so a key stored
            // with a null value yields null, not latestNews.
            val categoryId: String? = if (bundle.containsKey("categoryId")) {
                bundle.getString("categoryId")
            } else {
                "latestNews"
            }
            val parentId: String? = if (bundle.containsKey("parentId")) {
                bundle.getString("parentId")
            } else {
                null
            }
            val hideTitle: Boolean = if (bundle.containsKey("hideTitle")) {
                bundle.getBoolean("hideTitle")
            } else {
                false
            }
            return FeedsParentFragmentArgs(categoryId, parentId, hideTitle)
        }
    }
}
