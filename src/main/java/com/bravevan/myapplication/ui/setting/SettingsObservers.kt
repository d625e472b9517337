package com.bravevan.myapplication.ui.setting

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.widget.Toast
import com.bravevan.myapplication.R
import com.google.android.material.snackbar.Snackbar
import settings.ListItem
import settings.SettingsAdapter

// What the settings screen does with each of its view model's LiveData.

/** Opens a page a row asked for, in the in-app web view. */
class NavigateToUrlObserver(private val fragment: SettingsFragment) : (String) -> Unit {
    override fun invoke(url: String) = fragment.openUrl(url)
}

/** Asks the reader to confirm: title and message. */
class ConfirmDialogObserver(private val fragment: SettingsFragment) : (Pair<String, String>) -> Unit {
    override fun invoke(dialog: Pair<String, String>) = fragment.showConfirmDialog(dialog.first, dialog.second)
}

/** Tells the reader something: title and message. */
class MessageDialogObserver(private val fragment: SettingsFragment) : (Pair<String, String>) -> Unit {
    override fun invoke(dialog: Pair<String, String>) = fragment.showMessageDialog(dialog.first, dialog.second)
}

class ToastObserver(private val fragment: SettingsFragment) : (String) -> Unit {
    override fun invoke(message: String) = Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
}

/** Leaves the screen as the back button does. */
class BackPressObserver(private val fragment: SettingsFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** Shows the time picker; the picked time goes to the fragment's DateTimeSelectedListenerImpl. */
class TimePickerObserver(private val fragment: SettingsFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val context = fragment.requireContext()
        TimePickerDialog(context, fragment.dateTimeSelectedListener, 0, 0, DateFormat.is24HourFormat(context)).show()
    }
}

/** Turns the screen's own back handling on or off. */
class BackPressedCallbackStatusObserver(private val fragment: SettingsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.backPressedCallback.isEnabled = enabled
    }
}

class SnackbarObserver(private val fragment: SettingsFragment) : (String) -> Unit {
    override fun invoke(message: String) = Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_LONG).show()
}

/**
 * Shows the rows (SettingsCallback's settings kind): each delivery replaces the adapter with a new
 * one over the fragment's row actions.
 */
class UpdateObserver(private val fragment: SettingsFragment) : (List<ListItem>) -> Unit {
    override fun invoke(rows: List<ListItem>) {
        fragment.binding.recyclerView.adapter = SettingsAdapter(
            fragment.clickHandler,
            fragment.toggleListener,
            fragment.openUrl,
            fragment.switchListener,
            fragment.selectionListener,
            fragment.itemListener,
            fragment.itemSelectedListener,
            fragment.signInListener,
            fragment.launchCallback,
            { fragment.viewModel.cancelSubscriptionUrl.value?.let(fragment.pendingIntent) },
            fragment.settingChangeListener,
            fragment.toggleListener,
            fragment.analyticsTracker,
            fragment.preferenceStore,
            rows,
        )
    }
}

/** The account was deleted (FragmentEventDispatcher kind 3): the list reloads and a message says so. */
class SettingsEventObserver(private val fragment: SettingsFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.viewModel.refresh()
        val context = fragment.requireContext()
        fragment.showMessageDialog(
            context.getString(R.string.settings_label_delete_account_success),
            context.getString(R.string.settings_label_delete_account_message),
        )
    }
}

/** Purchases were restored (StoryActionDispatcher kind 3): a message says so. */
class DialogEventObserver(private val fragment: SettingsFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val context = fragment.requireContext()
        fragment.showMessageDialog(
            context.getString(R.string.restore_purchase_success_title),
            context.getString(R.string.restore_purchase_success_message),
        )
    }
}
