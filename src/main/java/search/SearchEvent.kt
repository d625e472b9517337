package search

/** A search the reader submitted for [query]. */
data class SearchEvent(val query: String)
