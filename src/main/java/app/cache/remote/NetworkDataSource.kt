/*
 * Declares URL-based summary and details fetches plus a reset.
 */
package app.cache.remote

import app.story.details.StoryDetails
import jk.O_2

interface NetworkDataSource {
    fun fetchSummary(url: String): O_2<*>
    fun fetchDetails(url: String): StoryDetails?

    fun reset()
}
