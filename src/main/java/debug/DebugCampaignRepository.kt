package debug

import app.preferences.CampaignPreferences

/** Clears the stored campaign state (the campaign and its activation date). */
class DebugCampaignRepository(private val preferences: CampaignPreferences) {

    /**
     * Sets both stored values to empty strings; nothing else is cleared.
     */
    fun clearCampaignData() {
        preferences.setCampaignId("")
        preferences.setCampaignDateOfActive("")
    }
}
