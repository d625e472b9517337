package com.bravevan.myapplication.ui.setting

import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.preferences.CampaignPreferences
import app.ui.adapters.FragmentActionHandler
import app.ui.binding.ContinuationType
import app.ui.binding.FragmentViewBindingProperty
import app.ui.common.getNavBinding
import app.ui.common.observeNonNull
import app.ui.common.setPlayerTitle
import app.ui.dialog.attachLifecycleObserver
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

    @Inject
    lateinit var preferenceStore: CampaignPreferences

    val viewModel: SettingsViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it before that point or after the view is destroyed is not
     * valid.
     */
    private var binding: FragmentSettingsBinding by FragmentViewBindingProperty()

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var themeManager: ThemeManager

    /**
     * Each handler receives this fragment, so all of them share the fragment's viewModel and
     * dialogs.
     */
    private val clickHandler = SettingsClickHandlerImpl(this)
    private val itemListener = SettingsItemListenerImpl(this)
    private val switchListener = SwitchChangeListenerImpl(this)
    private val dialogListener = DialogActionListenerImpl(this)
    private val toggleListener = ToggleChangeListenerImpl(this)
    private val launchCallback = LaunchCallbackImpl(this)
    private val backPressedCallback = BackPressedCallbackImpl(this)
    private val dateTimeSelectedListener = DateTimeSelectedListenerImpl(this)
    private val settingChangeListener = SettingChangeListenerImpl(this)
    private val itemSelectedListener = ItemSelectedListenerImpl(this)

    /**
     * Lazy so the navigation binding is first read on use rather than while the fragment is being
     * constructed.
     */
    private val openUrl by lazy { getNavBinding().settingOpenUrl }
    private val pendingIntent by lazy { getNavBinding().settingOpenUrlPendingIntent }

    private val selectionListener = SelectionListenerImpl(this)

    /**
     * The binding must be inflated here before onViewCreated reads views or observers touch the
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the root to the fragment framework; attaching it here
        // would add it twice.
        binding = FragmentSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setPlayerTitle(getString(R.string.settings_title))

        // Loading starts before the observers are registered; values the LiveData still holds are
        // delivered once observation begins.
        viewModel.loadSettings()

        // Observers are bound to this fragment's lifecycle via observeNonNull, so null emissions
        // are skipped.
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
        }
    }

    /**
     * Single-button dialog; the lifecycle observer ties the dialog to this fragment so it does not
     * outlive it.
     */
    fun showMessageDialog(title: String, message: String) {
        val dialog = ContinuationType(requireContext())
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setPositiveButton(ResultCallback(dialog, 5))
        dialog.attachLifecycleObserver(this)
        dialog.show()
    }

    /**
     * Positive action goes to SettingsDialogListener, negative to FragmentActionHandler; title and
     * message come from the caller.
     */
    fun showConfirmDialog(title: String, message: String) {
        val dialog = ContinuationType(requireContext())
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setPositiveButton(SettingsDialogListener(this, dialog))
        dialog.setNegativeButton(app.topic.R.string.cancel, FragmentActionHandler(this, 8))
        dialog.attachLifecycleObserver(this)
        dialog.show()
    }
}
