package config

import android.view.ViewGroup

/** The app's analytics and affiliate configuration; AppComponent.createTimeProvider() builds it. */
class AnalyticsConfig {

    /** The affiliate (market) this build serves, the id the app sends as market/site/contextId. */
    fun getAffiliateInfo(): String = AFFILIATE

    /**
     * Splits a story list into the runs that each get one ad slot appended: every
     * [STORIES_PER_AD] stories, the last run holding the rest.
     */
    fun <T> chunk(items: MutableList<T>): List<List<T>> = items.chunked(STORIES_PER_AD)

    /**
     * Prepares the banner slot of a screen for the market [affiliate]: it is emptied of an earlier
     * banner and tagged with the market the next banner is requested for.
     */
    fun prepareContainer(container: ViewGroup, affiliate: String) {
        // The earlier banner goes first, so the container never holds two.
        container.removeAllViews()
        // The tag names the market the next banner is for.
        container.tag = affiliate
    }

    /** The same grouping as [chunk], under the name the interest feed calls. */
    fun <T> groupForAds(items: MutableList<T>): List<List<T>> = chunk(items)

    /**
     * Ten stories chunk into runs of 4, 4 and 2; an empty list gives no runs and so no slot.
     */
    companion object {
        private const val AFFILIATE = "al"

        /** Top stories place an ad after every 4 stories (LoadStoriesCoroutine); feeds do the same. */
        private const val STORIES_PER_AD = 4
    }
}
