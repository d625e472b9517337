package promo

import android.content.Context
import app.preferences.CampaignPreferences
import app.startup.UserIdentifierSync
import logging.Logger2
import usecase.GetBlueConicValueUseCase
import usecase.SetBlueConicValueUseCase

/**
 * The launcher's device-id (muid) manager, which ActionDispatcher kind 4 reads as the activity's
 * mUIDManager (ObserverCallback and ObservedCallback call it CustomerIdManager and ScreenPresenter):
 * the muid is kept in [firebasePreferences] ("FIREBASE_MUID") and sent to the Firebase database by
 * [firebaseUpdater], and kept in the BlueConic profile, the backup preferences and RevenueCat.
 */
class PromoPresenter(
    val context: Context,
    val getBlueConicValue: GetBlueConicValueUseCase,
    val setBlueConicValue: SetBlueConicValueUseCase,
    val firebaseUpdater: UserIdentifierSync,
    val logger: Logger2,
    val firebasePreferences: CampaignPreferences,
)
