package app.cache.remote

import jk.h_2

/**
 * Streams are keyed by both url and id, with an untyped element.
 */
interface StoryDetailsRepository {
    /**
     * Creates a stream for the given story [url]
     *
     * @param url URL used to query the data
     * @param id id used to query the data
     * @param shouldFetch whether to fetch the data
     */
    fun createStream(url: String, id: String, shouldFetch: Boolean): h_2<*>
}
