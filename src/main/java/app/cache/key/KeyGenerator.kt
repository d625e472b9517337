package app.cache.key

import app.cache.request.KeyContext

/**
 * Generates a string key for the [model].
 */
interface KeyGenerator<T : Any> {

    /**
     * The key must change whenever the cached value for the model could change, and stay equal
     * otherwise.
     */
    fun key(model: T, context: KeyContext): String
}
