package app.startup

import app.di.AppContext

/**
 * Wraps the app context as a single value.
 */
class ContextHolder(
    val context: AppContext
) {
    /** The same context, under the names the object graph reads it by. */
    val payload: AppContext get() = context
    val self: AppContext get() = context
}
