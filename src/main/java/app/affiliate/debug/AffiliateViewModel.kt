/*
 * Holds the dependencies and the live events for the affiliate debug screen. affiliateKeys maps
 * each display name passed from the list to the short key that is written with it to preferences.
 */
package app.affiliate.debug

import androidx.lifecycle.ViewModel
import app.navigation.RouterHolder
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import widgets.WidgetSyncRepository as SyncRepository

class AffiliateViewModel(val prefs: CampaignPreferences,
                val repository: SyncRepository,
                val router: RouterHolder) : ViewModel() {

    val affiliates = LiveEvent<List<String>>()
    val events = LiveEvent<Unit>()

    /**
     * Lookups are case-sensitive, and a name missing from this map makes AffiliateLambda kind 0
     * throw.
     */
    val affiliateKeys = mapOf(
        Pair("Riverbend.example", "riverbend"),
        Pair("Lakeshore.example", "lakeshore"),
        Pair("Valleyview.example", "valleyview"),
        Pair("Harborline.example", "harborline"),
        Pair("Pinecrest.example", "pinecrest"),
        Pair("Gardenpost.example", "gardenpost"),
        Pair("Cascadia.example", "cascadia"),
        Pair("Keystone.example", "keystone"),
        Pair("Islandview.example", "islandview"),
        Pair("Maplewood.example", "maplewood")
    )
}
