/*
 * Unless p3 masked with 17 equals 16 while p2.s() is true, it finds the ViewPager2 by id under
 * host.k0(), renders ItemsContent with it and runs any pending reload.
 */
package app.storydetails

import P.h_2
import androidx.compose.runtime.a_2
import androidx.viewpager2.widget.ViewPager2
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * Content of the pull-to-refresh box: shows the items pager and runs a pending reload.
 */
class PullRefreshContent(
    val host: ArticleDetailsFragment,
    val storyItem: StoryItem
) : Function3<h_2, a_2, Int, Unit> {
    override fun invoke(p1: h_2, p2: a_2, p3: Int) {
        if ((p3 and 17) == 16 && p2.s()) {
            p2.w()
        } else {
            val viewPager = host.k0().findViewById<ViewPager2>(2131362890)
            host.ItemsContent(viewPager, storyItem, p2, 0)
            // A pendingPosition of 1 works as a one-shot flag: it is reset to -1 before reload so
            // later invocations do not reload again.
            if (host.pendingPosition == 1) {
                host.pendingPosition = -1
                host.getArticleViewModel().reload()
            }
        }
    }
}
