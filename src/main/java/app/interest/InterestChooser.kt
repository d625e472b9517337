package app.interest

import com.bravevan.domain.model.ui.interest.Interest

interface InterestChooser {
    fun isEnabled(): Boolean
    suspend fun fetch(): kotlin.Any
    /**
     * Chooses one interest from three candidate lists; null when none yields a result.
     */
    fun pick(primary: kotlin.collections.List<Interest>, secondary: kotlin.collections.List<Interest>, fallback: kotlin.collections.List<Interest>): Interest?
}
