/*
 * Dialog callback that makes the settings fragment's view model refresh, then dismisses the dialog
 * it was built with; the dialog passed to invoke is not used.
 */
package settings

import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.afollestad.materialdialogs.MaterialDialog

class SettingsDialogListener(
    private val settingsFragment: SettingsFragment,
    private val dialog: MaterialDialog
) : Function1<MaterialDialog, Unit> {
    override fun invoke(
        it: MaterialDialog
    ) {
        settingsFragment.viewModel.refresh()
        dialog.dismiss()
    }
}
