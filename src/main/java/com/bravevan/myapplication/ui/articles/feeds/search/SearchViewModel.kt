package com.bravevan.myapplication.ui.articles.feeds.search

import ads.AdCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.viewmodel.SearchViewState
import app.search.viewmodel.searchOnSearch
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import usecase.RepositoryFetcher

/**
 * The search screen's view model: searches the stories of [repository] and states the results,
 * with an ad slot after every group of stories ([analyticsConfig] groups them; [dispatchers] says
 * whether display slots are Nimbus or PubMatic).
 */
class SearchViewModel(
    val repository: RepositoryFetcher,
    val analyticsConfig: AnalyticsConfig,
    val dispatchers: AdvanceRemoteConfig,
) : ViewModel() {

    /** The screen's state; each search result replaces it (SearchCollector). */
    val state = MutableStateFlow(SearchViewState())

    /** The ad views of the results' slots; the screen sets it before searching. */
    lateinit var adCache: AdCache

    /** The slot counter of the result being built; from -1 the first slot is 0 (SearchCollector). */
    var lastIndex = -1

    /** Set once a display slot has been shown in a result. */
    var initialLoad = false

    private var searchJob: Job? = null

    /** Searches the stories for [text], replacing any search still running; blank text clears the results. */
    fun search(text: String) {
        // Cancelled before the blank check, so a blank query also stops a search still running.
        searchJob?.cancel()
        if (text.isBlank()) {
            // The whole state is replaced, dropping any stories, error or loading flag.
            state.value = SearchViewState(reset = true)
            return
        }
        // The text is trimmed: "  news " is searched as "news".
        searchJob = viewModelScope.launch { searchOnSearch(text.trim()) }
    }
}
