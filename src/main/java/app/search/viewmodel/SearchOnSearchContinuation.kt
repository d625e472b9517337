/*
 * Feeds search results for text into the view model's state through SearchCollector.
 */
package app.search.viewmodel

import com.bravevan.myapplication.ui.articles.feeds.search.SearchViewModel

suspend fun SearchViewModel.searchOnSearch(text: String) {
    repository.source.observeStories(text).collect(SearchCollector(this))
}
