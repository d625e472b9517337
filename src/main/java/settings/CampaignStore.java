package settings;

/**
 * The stored campaign, install and session values (app.preferences.CampaignPreferences). Declared in
 * Java so Kotlin callers can also use them as properties ({@code prefs.installDate = date}).
 */
public interface CampaignStore {
    String getCampaignDateOfActive();

    String getCampaignId();

    String getAuthIdToken();

    String getInstallDate();

    boolean isNightModeEnabled();

    String getUserUid();

    void setCampaignDateOfActive(String value);

    void setCampaignId(String value);

    void setInstallDate(String value);

    /**
     * With no matching getter, Kotlin makes no property of this, so call the setter directly.
     */
    void setCampaignDisplayedDate(String value);
}
