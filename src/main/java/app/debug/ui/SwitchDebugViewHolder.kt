/*
 * Binds two switches to boolean flags in the campaign preferences and a button to the row's
 * action. Each switch reads its flag on bind and writes it back on every change.
 */
package app.debug.ui

import app.debug.DebugDialogActions
import app.preferences.CampaignPreferences
import app.ui.binding.SettingsBinding
import app.ui.rows.ListItem

class SwitchDebugViewHolder(val binding: SettingsBinding,
                            val prefs: CampaignPreferences,
                            val openDebugItem: DebugDialogActions) :
        DebugItemViewHolder(binding.root) {

    override fun bind(debugItem: ListItem) {


        binding.apply {

            firstSwitch.apply {
                isChecked= prefs.preferences.getBoolean("AD_INSPECTOR_DEBUG", true)
                // isChecked is set before the new listener is attached. On a recycled row, any
                // earlier listener fires with the stored value and writes it back unchanged.
                setOnCheckedChangeListener { _, checked -> prefs.preferences.edit().putBoolean("AD_INSPECTOR_DEBUG", checked).apply() }
                // TertiaryClickListener kind 2: the button runs the row's action.
                button.also { it.setOnClickListener { openDebugItem() } }
                secondSwitch.also { it.isChecked= prefs.preferences.getBoolean("NIMBUS_DEBUG", false)
                    it.setOnCheckedChangeListener { _, checked -> prefs.preferences.edit().putBoolean("NIMBUS_DEBUG", checked).apply() }
                }
          }
        }
    }


}
