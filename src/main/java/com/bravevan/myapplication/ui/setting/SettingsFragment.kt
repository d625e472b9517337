/*
 * Hosts the settings screen. It inflates a view binding, asks the view model to load settings, and
 * then subscribes one observer per view model stream, so that navigation, dialogs, toasts,
 * snackbars, time pickers and back-press state are all driven from the view model. Listener and
 * callback objects are built once per fragment instance, and each holds a reference back to this
 * fragment. Two helpers build dialogs tied to the fragment's lifecycle, and OperationCallback
 * reports failures through showMessageDialog.
 */
package com.bravevan.myapplication.ui.setting

import app.debug.DelegatingLambda
import app.debug.FragmentActionLambda
import app.debug.NavigationLambda
import app.debug.RefreshLambda
import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.preferences.CampaignPreferences
import com.afollestad.materialdialogs.MaterialDialog
import app.auth0.ResultCallback
import binding.FragmentViewBindingProperty
import app.ui.common.getNavBinding
import app.ui.common.observeNonNull
import app.ui.common.setPlayerTitle
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import settings.BaseFragment
import settings.SettingsDialogListener
import settings.SettingsViewModel
import theme.ThemeManager

@AndroidEntryPoint
class SettingsFragment : BaseFragment() {

    /**
     * Hilt fills these lateinit fields when the fragment attaches, and reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferenceStore: CampaignPreferences

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes, and it is
     * public so that OperationCallback can reach it.
     */
    val viewModel: SettingsViewModel by viewModels()
    /**
     * Assigned in onCreateView before any read, and its root becomes the fragment's view.
     */
    var binding: FragmentSettingsBinding by FragmentViewBindingProperty()

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var themeManager: ThemeManager

    /**
     * These are created during construction, before any view exists, and each receives this
     * fragment instance.
     */
    val clickHandler = SettingsClickHandlerImpl(this)
    val itemListener = NavigationLambda(this, 2)
    val switchListener = SwitchChangeListenerImpl(this)
    val dialogListener = DialogActionListenerImpl(this)
    /**
     * Builds a new DelegatingLambda on every invocation rather than keeping one instance.
     */
    val toggleListener: () -> Unit = { DelegatingLambda(2, this)() }
    val launchCallback = LaunchCallbackImpl(this)
    val backPressedCallback = BackPressedCallbackImpl(this)
    val dateTimeSelectedListener = DateTimeSelectedListenerImpl(this)
    val settingChangeListener = SettingChangeListenerImpl(this)
    val itemSelectedListener = FragmentActionLambda(this, 2)
    val signInListener = SignInListenerImpl(this)

    /**
     * Both are resolved on first access and then cached; pendingIntent is first read when
     * onViewCreated subscribes it to openUriEvent.
     */
    val openUrl by lazy { getNavBinding().settingOpenUrl }
    val pendingIntent by lazy { getNavBinding().settingOpenUrlPendingIntent }

    val selectionListener = RefreshLambda(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager, which
        // adds the returned root itself.
        binding = FragmentSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setPlayerTitle(getString(R.string.settings_title))

        // This runs on every view creation, so a view rebuilt from the back stack reloads its
        // settings.
        viewModel.loadSettings()

        // Inside run, this means the view model, so the observers need this@SettingsFragment to
        // receive the fragment.
        viewModel.run {
            observeNonNull(navigateToUrl, NavigateToUrlObserver(this@SettingsFragment))
            observeNonNull(confirmDialog, ConfirmDialogObserver(this@SettingsFragment))
            observeNonNull(messageDialog, MessageDialogObserver(this@SettingsFragment))
            observeNonNull(showToastWithMessage, ToastObserver(this@SettingsFragment))
            observeNonNull(liveBackPress, BackPressObserver(this@SettingsFragment))
            observeNonNull(showTimePickerDialog, TimePickerObserver(this@SettingsFragment))
            observeNonNull(backPressedCallbackStatus, BackPressedCallbackStatusObserver(this@SettingsFragment))
            observeNonNull(showSnackbar, SnackbarObserver(this@SettingsFragment))
            observeNonNull(update, UpdateObserver(this@SettingsFragment))
            observeNonNull(settingsEvent, SettingsEventObserver(this@SettingsFragment))
            observeNonNull(dialogEvent, DialogEventObserver(this@SettingsFragment))
            // Unlike the other streams, this one is handled by the lazily fetched pendingIntent,
            // which forces its lookup at this point.
            observeNonNull(openUriEvent, pendingIntent)
        }
    }

    /**
     * Shows a dialog with a single OK button; OperationCallback calls this when the operation
     * fails.
     */
    fun showMessageDialog(title: String, message: String) {
        val dialog = MaterialDialog(requireContext())
        dialog.title(text = title)
        dialog.message(text = message)
        // Each OK click builds a fresh ResultCallback around this dialog and forwards the click to
        // it.
        dialog.positiveButton(R.string.ok) { ResultCallback(dialog, 5).invoke(it) }
        // Ties the dialog to the fragment lifecycle, so it is dismissed when the fragment is
        // destroyed.
        dialog.lifecycleOwner(this)
        dialog.show()
    }

    /**
     * Positive action goes to SettingsDialogListener, negative to DialogActionListenerImpl; title and
     * message come from the caller.
     */
    fun showConfirmDialog(title: String, message: String) {
        val dialog = MaterialDialog(requireContext())
        dialog.title(text = title)
        dialog.message(text = message)
        // A new SettingsDialogListener is created for each dialog, while the negative button
        // reuses the single dialogListener held by the fragment.
        dialog.positiveButton(R.string.ok, click = SettingsDialogListener(this, dialog))
        dialog.negativeButton(R.string.cancel, click = dialogListener)
        dialog.lifecycleOwner(this)
        dialog.show()
    }
}
