package app.startup

import app.di.AppContext

/**
 * Wraps the app context as a single value.
 */
class ContextHolder(
    val context: AppContext
)
