package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravevan.myapplication.ui.articles.feeds.FeedsFragment

/** What a pull to refresh does, by [kind]: 5 reloads the feed of a FeedsFragment ([target]). */
class RefreshListener(private val target: Any?, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            // Kind 5 expects a FeedsFragment target, and any other type fails the cast. Every
            // other kind throws.
            5 -> (target as FeedsFragment).viewModel.loadFeeds()
            else -> throw IllegalArgumentException("No refresh of kind $kind")
        }
    }
}
