package app.preferences

import app.auth2.PreferenceWriter
import app.di.AppContext
import android.content.SharedPreferences
import settings.CampaignStore

class CampaignPreferences(val context: AppContext, val preferences: SharedPreferences) : CampaignStore {
    /**
     * Each getter returns an empty string both when the key is absent and when null was stored.
     */
    override fun getCampaignDateOfActive(): String {
        val string = preferences.getString("CAMPAIGN_DATE_OF_ACTIVE", "")
        return string ?: ""
    }

    override fun getCampaignId(): String {
        val string = preferences.getString("CAMPAIGN_ID", "")
        return string ?: ""
    }

    override fun getAuthIdToken(): String {
        val string = preferences.getString("AUTH0_ID_TOKEN", "")
        return string ?: ""
    }

    override fun getInstallDate(): String {
        val string = preferences.getString("DATE_OF_INSTALL", "")
        return string ?: ""
    }

    override fun isNightModeEnabled(): Boolean {
        // Without a stored value, night mode is on unless the system UI mode is explicitly day.
        return this.preferences.getBoolean("NIGHT_MODE_ENABLED", this.context.getResources().getConfiguration().uiMode and 48 != 16)
    }

    override fun getUserUid(): String {
        val string = preferences.getString("USER_UID_CODE_KEY", "")
        return string ?: ""
    }

    override fun setCampaignDateOfActive(value: String) {
        PreferenceWriter.putString(this.preferences, "CAMPAIGN_DATE_OF_ACTIVE", value)
    }

    /**
     * Takes a nullable value, unlike the other setters, so a null campaign id can be written.
     */
    override fun setCampaignId(s: String?) {
        PreferenceWriter.putString(this.preferences, "CAMPAIGN_ID", s)
    }

    override fun setInstallDate(value: String) {
        PreferenceWriter.putString(this.preferences, "DATE_OF_INSTALL", value)
    }

    override fun setCampaignDisplayedDate(value: String) {
        PreferenceWriter.putString(this.preferences, "CAMPAIGN_IS_DISPLAYED_DATE", value)
    }

    /** When the interest recommendation prompt was last shown (epoch ms); 0 before the first. */
    fun setLastRecommendationPromptDate(value: Long) {
        preferences.edit().putLong("LAST_RECOMMENDATION_PROMPT_DATE", value).apply()
    }

    /** How many times in a row the reader dismissed the recommendation prompt. */
    fun getRecommendationDismissalCount(): Int = preferences.getInt("RECOMMENDATION_DISMISSAL_COUNT", 0)

    fun setRecommendationDismissalCount(value: Int) {
        preferences.edit().putInt("RECOMMENDATION_DISMISSAL_COUNT", value).apply()
    }

    /** The same preferences, under the name some callers use. */
    val sharedPreferences: SharedPreferences
        get() = preferences

    /** The install marker the Application last handled; 0 before the first start. */
    fun getForceInstallAtEveryUpdate(): Int = preferences.getInt("FORCE_INSTALL_AT_EVERY_UPDATE", 0)

    fun setForceInstallAtEveryUpdate(value: Int) {
        preferences.edit().putInt("FORCE_INSTALL_AT_EVERY_UPDATE", value).apply()
    }

    /** When the cached configuration was last modified; 0 marks it as never loaded. */
    fun setConfigurationLastModified(value: Long) {
        preferences.edit().putLong("CONFIGURATION_LAST_MODIFIED", value).apply()
    }

    /** The stored campaign id, as callers that name it a code read it. */
    fun getCampaignCode(): String = getCampaignId()

    /** The signed-in user's id, as the billing code names it. */
    fun currentUserId(): String = getUserUid()
}
