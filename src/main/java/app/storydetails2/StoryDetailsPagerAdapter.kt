/*
 * Supplies ViewPager2 with one article details fragment per story id. Each fragment gets its story
 * id, the shared gifted and tracking values, and its own position in its arguments. Created
 * fragments are recorded by position. A position queued in pendingPositions has its fragment's
 * pendingState set to 1 at creation and is then dropped from the set.
 */
package app.storydetails2

import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.storydetails.ArticleDetailsFragment
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment

class StoryDetailsPagerAdapter(
    fragment: StoriesDetailsFragment,
    private val storyIds: Array<String>,
    private val isGifted: Boolean,
    private val giftedExpiresOn: String?,
    private val utmMedium: String
) : FragmentStateAdapter(fragment) {

    /**
     * Only createFragment fills this; an entry is replaced when the pager recreates the fragment
     * at the same position, and nothing here removes entries.
     */
    val fragments = SparseArray<ArticleDetailsFragment>()

    // Positions whose fragment is flagged once it gets created
    val pendingPositions = mutableSetOf<Int>()

    override fun getItemCount(): Int = storyIds.size

    override fun createFragment(position: Int): Fragment {
        return ArticleDetailsFragment().apply {
            arguments = bundleOf(
                "storyId" to storyIds[position],
                "isGifted" to isGifted,
                "giftedExpiresOn" to giftedExpiresOn,
                "utmMedium" to utmMedium,
                "position" to position
            )
        }.also { fragment ->
            fragments.put(position, fragment)
            // A position marked before its fragment exists is flagged once and then cleared, so a
            // later recreation there is not flagged unless added again.
            if (pendingPositions.contains(position)) {
                fragment.pendingState = 1
                pendingPositions.remove(position)
            }
        }
    }
}
