package com.bravevan.myapplication.ui.articles.feeds.search

import access.AccessState
import adapters.SearchAdapter
import ads.AdCache
import ads.NimbusBannerFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.analytics.tracking.AnalyticsTracker
import app.di.InjectableFragment
import app.feeds.ArticleOpener
import app.search.viewmodel.SearchViewState
import app.ui.common.getNavBinding
import com.bravevan.myapplication.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Searches the stories: the reader types a word and submits it; the matching stories are listed
 * (with the feeds' ad slots), or a line says nothing matched. A tap opens the article pager over
 * the results.
 */
@AndroidEntryPoint
class SearchFragment : InjectableFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var userService: AccessState

    @Inject
    lateinit var adCache: AdCache

    @Inject
    lateinit var adProvider: NimbusBannerFactory

    val viewModel: SearchViewModel by viewModels()

    /** The results list; a tap pages through its stories the way the section feeds do. */
    val adapter: Lazy<SearchAdapter> = lazy {
        SearchAdapter(
            analytics,
            "",
            { story -> ArticleOpener(adapter.value.currentList, userService, getNavBinding()).invoke(story) },
            adProvider,
            lifecycleScope,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.adCache = adCache
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val query = view.requireViewById<EditText>(R.id.search_query)
        val results = view.requireViewById<RecyclerView>(R.id.search_results)
        val progress = view.requireViewById<ProgressBar>(R.id.search_progress)
        val message = view.requireViewById<TextView>(R.id.search_message)
        results.adapter = adapter.value

        query.setOnEditorActionListener { field, actionId, event ->
            val submitted = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
            if (submitted) viewModel.search(field.text.toString())
            submitted
        }
        // Opened for a keyword (NavRouter.navigateToSearch): that search runs at once.
        if (savedInstanceState == null) arguments?.getString("keyword")?.let { query.setText(it); viewModel.search(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> show(state, progress, message) }
            }
        }
    }

    private fun show(state: SearchViewState, progress: ProgressBar, message: TextView) {
        progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        when {
            state.stories != null -> adapter.value.submitList(state.stories)
            // A finished search with no match, a failed one, or a cleared query empties the list.
            state.empty || state.error != null || state.reset -> adapter.value.submitList(emptyList())
        }
        val text = when {
            state.empty -> getString(R.string.search_no_results)
            state.error != null -> state.error.message ?: getString(R.string.error_there_was_a_problem)
            else -> null
        }
        message.text = text
        message.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
