package home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bravevan.myapplication.compose.articles.topstories.TopStoriesParentFragment
import com.bravevan.myapplication.ui.articles.feeds.FeedsFragment

/**
 * The pages of the XML home, one per tab title: the top stories, then the latest-news feed.
 */
class FragmentPagerAdapterB(fragment: Fragment, private val titles: List<String>) : FragmentStateAdapter(fragment) {

    /**
     * The page count follows titles; every position past 0 is a latest-news feed.
     */
    override fun getItemCount(): Int = titles.size

    /**
     * FragmentStateAdapter calls this for each new page, so it must return a fresh fragment each
     * time.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) {
            TopStoriesParentFragment()
        } else {
            // The latest-news feed; the home shows its own title, so the feed shows none.
            FeedsFragment().apply { arguments = bundleOf("categoryId" to "latestNews", "hideTitle" to true) }
        }
}
