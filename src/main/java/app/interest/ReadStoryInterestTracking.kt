package app.interest

import app.cache.stories.StoriesDataSource
import com.bravevan.domain.model.ui.interest.Interest

/**
 * [InterestTracking] over the story cache: an article the reader opens is saved with its view time
 * and its scored interests (InsertStoriesCoroutine), and those are the tracked interests.
 */
class ReadStoryInterestTracking(private val stories: StoriesDataSource) : InterestTracking {

    /** The app records every article it opens; nothing in the code turns that off. */
    override fun isEnabled(): Boolean = true

    /** The interests of the stories the reader opened, most recently read first, as stored. */
    override suspend fun fetch(): List<Interest> =
        stories.getAllStories()
            .filter { it.viewDate != null }
            .sortedByDescending { it.viewDate }
            .flatMap { story -> story.interests.orEmpty().map { Interest(it.id, it.name, it.type, it.score) } }

    /**
     * The best-scored of the tracked interests [primary] that the story offers ([secondary]) and
     * that are not excluded ([fallback], the exclusion list of DebugShareViewModel); null if none.
     */
    override fun pick(primary: List<Interest>, secondary: List<Interest>, fallback: List<Interest>): Interest? {
        // Ids are compared rather than whole Interest values, so the same interest with a
        // different score or name still matches.
        val offered = secondary.map { it.id }.toSet()
        val excluded = fallback.map { it.id }.toSet()
        // A missing score counts as 0.0. On a tie, maxByOrNull keeps the first in primary. With
        // scores 0.4, null and 0.9, the 0.9 one is picked.
        return primary.filter { it.id in offered && it.id !in excluded }.maxByOrNull { it.score ?: 0.0 }
    }
}
