package app.debug2

/**
 * The recommendation prompt's usage counters (total and session time, launches, prompts shown), as
 * the debug prompt statistics read them; written from its one caller, RecommendationPromptViewModel.
 * The counters live in the maker's Firestore, which can't be had, and nothing in the app records
 * them: they read 0.
 */
class FirestoreService {
    /**
     * All four are vals set to 0 here, so every getter returns 0.
     */
    private val totalMillis = 0L
    private val sessionMillis = 0L
    private val launchCount = 0L
    private val promptCount = 0L

    fun getTotalMillis(): Long = totalMillis
    fun getSessionMillis(): Long = sessionMillis
    fun getLaunchCount(): Long = launchCount
    fun getPromptCount(): Long = promptCount
}
