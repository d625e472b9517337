package widgets

import kotlinx.coroutines.Job

/** Keeps the cached stories that WidgetRepository lists up to date. */
interface WidgetSyncRepository {

    /** Fetches the market's latest-news feed in the background and stores its stories in the cache. */
    fun sync(): Job
}
