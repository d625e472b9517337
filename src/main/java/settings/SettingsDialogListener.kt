package settings

import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.afollestad.materialdialogs.MaterialDialog as ContinuationType

/**
 * Dialog callback that reloads settings and then closes the dialog; the argument passed in is
 * ignored.
 */
class SettingsDialogListener(
    private val settingsFragment: SettingsFragment,
    private val dialog: ContinuationType
) : Function1<ContinuationType, Unit> {
    override fun invoke(
        it: ContinuationType
    ) {
        // Refresh runs before dismiss, so the reload starts while the dialog is still shown.
        settingsFragment.viewModel.refresh()
        dialog.dismiss()
    }
}
