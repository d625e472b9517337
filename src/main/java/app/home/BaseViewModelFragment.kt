package app.home

import android.app.Application
import androidx.lifecycle.ViewModel
import app.analytics.tracking.AnalyticsTracker
import app.promotion.CampaignRepository
import app.ui.common.LiveEvent
import model.Campaign

/**
 * What the launcher's screens ask of the activity that hosts them: search, messages, links,
 * dialogs, refreshes, ads, the loading state, tracking and toolbar changes.
 */
class BaseViewModelFragment(
    application: Application,
    val campaignRepository: CampaignRepository,
    val analytics: AnalyticsTracker,
) : ViewModel() {
    /**
     * One event per kind of request. The Pair events carry two strings each; the Unit events carry
     * no data and only signal.
     */
    val searchRequested = LiveEvent<Unit>()
    val snackbarMessage = LiveEvent<Pair<String, String>>()
    val linkRequested = LiveEvent<Pair<String, String>>()
    val dialogMessage = LiveEvent<Pair<String, String>>()
    val refreshRequested = LiveEvent<Unit>()
    val adsVisible = LiveEvent<Boolean>()
    val loading = LiveEvent<Boolean>()
    val emptyState = LiveEvent<Unit>()
    val trackingEnabled = LiveEvent<Boolean>()
    val toolbarChanged = LiveEvent<Unit>()
    val message = LiveEvent<String>()

    /** The campaign the debug campaign list previews in its dialog (destination dialog4). */
    var dialogCampaign: Campaign? = null
    /** The survey campaign the debug campaign list asked to open, and the request. */
    var surveyCampaign: Campaign? = null
    /**
     * The survey request carries its campaign, so an observer need not read surveyCampaign.
     */
    val openSurvey = LiveEvent<Campaign>()
}
