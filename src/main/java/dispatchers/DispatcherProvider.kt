package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers the object graph builds its scopes on. */
class DispatcherProvider {

    /**
     * Default suits CPU-bound work; io() is for blocking disk or network calls.
     */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
