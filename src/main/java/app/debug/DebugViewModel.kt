package app.debug

import androidx.lifecycle.ViewModel
import app.preferences.CampaignPreferences
import app.repository.ArticleIdParser
import app.startup.ContextHolder
import app.ui.common.LiveEvent
import app.ui.rows.ListItem

/**
 * The debug menu's state: the rows DebugFragment builds (the `app.ui.rows` items) and the events
 * its rows send. Written from its callers (DebugFragment and the debug kinds of app/debug's merged
 * lambdas, in ui/debug/DebugHandlers.kt); no first-commit file held it.
 */
class DebugViewModel(
    /** Where the debug rows read the stored values (the AUDIENCE row, the campaign dates). */
    val debugRepository: CampaignPreferences,
    /** The app's context, for the device id the remote campaigns are kept under. */
    val debugRemoveCampaigns: ContextHolder,
    /** Finds the article id in a page of the site. */
    private val articleIdParser: ArticleIdParser,
) : ViewModel() {

    val items = LiveEvent<List<ListItem>>()

    /** A link could not be turned into an article id. */
    val notificationEvent = LiveEvent<Unit>()

    /** The stored campaign values changed: the rows show them again. */
    val customTimeEvent = LiveEvent<Unit>()

    /** An article id to open. */
    val navigationEvent = LiveEvent<String>()
    val permissionEvent = LiveEvent<Unit>()

    /** The error event, under the name the row actions send it by. */
    val openError: LiveEvent<Unit> get() = notificationEvent

    /** The campaign the rows act on (blank when there is none). */
    val tabId: String get() = debugRepository.campaignId

    /**
     * Stays 0 until getArcData runs, so loadArticle called first opens "0".
     */
    private var arcData: Long = 0

    /** Keeps [id] as the article to load. */
    fun getArcData(id: Long) {
        // Only stores the id; nothing is sent until loadArticle runs.
        arcData = id
    }

    /** Opens the article kept by [getArcData]. */
    fun loadArticle() = navigationEvent.send(arcData.toString())

    /** Reads the stored trial campaign again: the rows are shown anew. */
    fun observeTrialCampaign() = customTimeEvent.send(Unit)

    /** Finds the article id in the page at [url] (network; not on the main thread) and opens it, or reports the error. */
    fun extractArcIdFromUrl(url: String) {
        // runCatching turns any parser exception into null, which counts as no id found.
        val arcId = runCatching { articleIdParser.map(url) }.getOrNull()
        // A blank id also counts as a failure, so navigation only ever receives a non-blank id.
        if (arcId.isNullOrBlank()) openError.post(Unit) else navigationEvent.post(arcId)
    }
}
