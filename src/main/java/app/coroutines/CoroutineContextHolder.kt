package app.coroutines

import kotlinx.coroutines.CoroutineScope

/** The scope a repository or service is given by the object graph (dispatcher + SupervisorJob). */
typealias CoroutineContextHolder = CoroutineScope
