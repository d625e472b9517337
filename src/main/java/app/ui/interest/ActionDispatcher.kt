/*
 * Routes one callback to one of several actions, chosen by the integer kind fixed at construction.
 * For each kind, the target, and where used the argument, is cast to the type that kind expects,
 * so a mismatched pair throws ClassCastException when invoked. Kind 4 does the most work: it reads
 * a user identifier from four stores, picks one, then writes it back to every store that differs.
 */
package app.ui.interest

import android.app.backup.BackupManager
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableIntState
import app.auth0.ObserverCallback
import app.auth2.PreferenceWriter
import app.kronos.LogInCallbackHandler
import app.ui.handlers.ObservedCallback
import app.ui.common.getNavBinding
import com.bravevan.domain.muid.BlueConicKey
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.bravevan.myapplication.ui.login.LoginScreenFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.revenuecat.purchases.Purchases
import muid.MuidPreferences
import kotlinx.coroutines.launch
import search.SearchEvent
import java.util.UUID

class ActionDispatcher(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // Kinds 0, 1, 2 and 4 are matched exactly, 3 does nothing, and every other value,
        // negatives included, takes the settings-title branch.
        when (kind) {
            0 -> {
                val event = p1 as SearchEvent
                val instance = target as SearchInterestFragment

                val state = instance.viewModelDelegate.value

                // The search runs as a coroutine in the view model's scope, so it is cancelled
                // when that view model is cleared, not when the fragment's view goes away.
                state.viewModelScope.launch {
                    handleSearch(event, state)
                }
            }
            1 -> {
                val instance = target as LoginScreenFragment
                // The argument is ignored for this kind.
                instance.onLoginRequested()
            }
            2 -> {
                val height = p1 as Int
                // Logs at error level on every height change.
                Log.e("EmbedContent", "Height: $height")
                val instance = target as MutableIntState
                instance.intValue = height
            }
            4 -> {
                val instance = target as NavActivity
                val manager = instance.promoPresenter
                val firebasePreferences = manager.firebasePreferences.preferences
                // An unset value becomes an empty string, never null, so the override checks below
                // treat an unset stored value as differing from any non-null identifier.
                val firebaseMuid = firebasePreferences.getString("FIREBASE_MUID", null) ?: ""
                val backupMuid = MuidPreferences.preferences?.getString("muid", null)
                val blueConicMuid = manager.getBlueConicValue.repository.getValue(BlueConicKey.MOBILE_USER_IDENTIFIER)
                // An anonymous purchases user contributes no candidate.
                val revenueCatMuid = if (!Purchases.sharedInstance.isAnonymous) Purchases.sharedInstance.appUserID else null

                // The first non-empty identifier is used; a new one is generated when none is set
                var muid = listOf(backupMuid, blueConicMuid, revenueCatMuid, firebaseMuid)
                    .firstOrNull { !it.isNullOrEmpty() }
                    ?: UUID.randomUUID().toString()
                val logger = manager.logger
                // This check and the next compare against the stored value, not the pick above.
                // The backup check runs last, so it wins. Example: backup "b", blueConic "c",
                // stored "" gives "c", then "b".
                if (blueConicMuid != null && blueConicMuid != firebaseMuid) {
                    logger.log("Override from BlueConic MUID: $blueConicMuid")
                    muid = blueConicMuid
                }
                if (backupMuid != null && backupMuid != firebaseMuid) {
                    logger.log("Override from iCloud MUID:  $backupMuid")
                    muid = backupMuid
                }
                logger.log("mobileUserIdentifier (MUID): $muid")
                // Each store below is written only when it differs from the final choice. Example:
                // backup "a", everything else unset, stored "": the stored value, blueConic and
                // the purchases login are written, and backup is left alone.
                if (firebaseMuid != muid) {
                    logger.log("Updating Firebase MUID: $firebaseMuid -> $muid")
                    PreferenceWriter.putString(firebasePreferences, "FIREBASE_MUID", muid)
                    manager.firebaseUpdater.registerUserIdentifier()
                }
                if (blueConicMuid != muid) {
                    if (blueConicMuid != null) {
                        logger.log("Updating BlueConic MUID: $blueConicMuid -> $muid")
                    } else {
                        logger.log("Setting BlueConic MUID: $muid")
                    }
                    manager.setBlueConicValue.repository.setValue(muid, BlueConicKey.MOBILE_USER_IDENTIFIER)
                }
                if (backupMuid != muid) {
                    if (backupMuid != null) {
                        logger.log("Updating backupServicveId MUID: $backupMuid -> $muid")
                    } else {
                        logger.log("Setting backupServicveId MUID: $muid")
                    }
                    MuidPreferences.preferences?.edit()?.putString("muid", muid)?.apply()
                    // Tells the platform backup service that the backed-up preferences changed.
                    BackupManager(manager.context).dataChanged()
                }
                if (revenueCatMuid != muid) {
                    if (revenueCatMuid != null) {
                        logger.log("Updating RevenueCat MUID: $revenueCatMuid  -> $muid")
                    } else {
                        logger.log("Setting RevenueCat MUID:  $muid")
                    }
                    // These two objects are passed to the login call as its error and success
                    // handlers.
                    val errorCallback = ObserverCallback(manager, 6)
                    val successCallback = ObservedCallback(manager, 5)
                    Purchases.sharedInstance.logIn(muid, LogInCallbackHandler(successCallback, errorCallback))
                }
            }
            // Kind 3 (a warning dialog of the launcher) needs a screen and handlers that are not
            // in the build; no caller builds that kind.
            3 -> Unit
            else -> {
                // For this branch the argument must be the title string.
                val title = p1 as String
                val instance = target as SettingsFragment
                instance.getNavBinding().setTitleText(title)
            }
        }
    }
}
