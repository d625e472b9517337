package app.interest

import com.bravevan.domain.model.ui.interest.Interest

/** The interests the app tracks for the reader (the debug interest sheet lists them, the debug share list picks from them). */
interface InterestTracking {
    /**
     * Lets callers skip fetch altogether when tracking is off.
     */
    fun isEnabled(): Boolean
    /**
     * Suspends, so it must be called from a coroutine. The list may be empty.
     */
    suspend fun fetch(): kotlin.collections.List<Interest>
    /**
     * Chooses one interest from three candidate lists; null when none yields a result.
     */
    fun pick(primary: kotlin.collections.List<Interest>, secondary: kotlin.collections.List<Interest>, fallback: kotlin.collections.List<Interest>): Interest?
}
