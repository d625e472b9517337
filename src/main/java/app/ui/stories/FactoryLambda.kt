/*
 * A function object that returns a value chosen by an integer index from an untyped target: a
 * story action dispatcher for an interest or read-it-later fragment, a list size, or an inflated
 * gallery binding. Each branch casts the target unchecked, so a mismatched target and index pair
 * throws ClassCastException.
 */
package app.ui.stories

import app.debug2.StoryActionDispatcher
import androidx.lifecycle.lifecycleScope
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterFragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import databinding.ActivityGalleryBinding

/**
 * Creates the object selected by [index] from [target] when invoked.
 */
class FactoryLambda(val target: Any?, val index: Int) : () -> Any? {

    override fun invoke(): Any? =
        when (index) {
            0 -> {
                val fragment = target as InterestFragment
                val analytics = fragment.analytics
                fragment.w0()
                // Both dispatchers get an empty string, route story clicks back to the fragment's
                // onStoryClick, and run in the fragment's lifecycle scope.
                StoryActionDispatcher(
                    analytics,
                    "",
                    { story -> fragment.onStoryClick(story) },
                    fragment.adProvider,
                    fragment.lifecycleScope
                )
            }
            // Index 2 returns the element count of the list target, boxed as Any.
            2 -> (target as List<*>).size
            4 -> ActivityGalleryBinding.inflate((target as GalleryActivity).layoutInflater)
            else -> {
                // Every index other than 0, 2 and 4, including 1 and 3, lands here and requires a
                // ReadItLaterFragment target.
                val fragment = target as ReadItLaterFragment
                StoryActionDispatcher(
                    fragment.analytics,
                    "",
                    { story -> fragment.onStoryClick(story) },
                    fragment.adProvider,
                    fragment.lifecycleScope
                )
            }
        }
}
