package com.bravevan.myapplication.ui.articles.feeds.readitlater

import access.AccessState
import adapters.SearchAdapter
import ads.NimbusBannerFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.tracking.AnalyticsTracker
import app.feeds.ArticleOpener
import app.readlater.ReadLaterStore
import app.ui.common.getNavBinding
import app.ui.hilt.HiltFragment
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import config.AnalyticsConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The Saved page: the reader's read-later stories. The list is brought in line with the server's
 * first, then the cached saved stories are shown; a tap opens the article pager over them.
 */
@AndroidEntryPoint
class ReadItLaterFragment : HiltFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var userService: AccessState

    @Inject
    lateinit var affiliateInfo: AnalyticsConfig

    @Inject
    lateinit var adProvider: NimbusBannerFactory

    @Inject
    lateinit var readLaterStore: ReadLaterStore

    /**
     * Created on first use and kept by the fragment, so a new view reuses the same adapter.
     */
    val adapter: Lazy<SearchAdapter> = lazy {
        SearchAdapter(analytics, "", { story -> onStoryClick(story) }, adProvider, lifecycleScope)
    }

    /** Pages through the listed stories from the tapped one, as the other story lists do. */
    fun onStoryClick(story: StoryItem) = ArticleOpener(adapter.value.currentList, userService, getNavBinding()).invoke(story)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_read_it_later, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<RecyclerView>(R.id.read_it_later_list).adapter = adapter.value
        val repository = readLaterStore.readLaterRepository
        // Runs in the view's scope, so both the sync and the collection stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed fetch (a reader who is not signed in) leaves the cache as it is.
            repository.syncNow()
            // syncNow runs to its end before collection starts, so nothing is listed until it
            // returns.
            repository.observeArticles().collect { adapter.value.submitList(it) }
        }
    }
}
