package promo

import app.preferences.CampaignPreferences

/** Presents the promotions of the launcher activity from the stored campaign state. */
class PromoPresenter(val preferences: CampaignPreferences)
