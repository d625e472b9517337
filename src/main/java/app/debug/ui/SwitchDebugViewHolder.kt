package app.debug.ui

import app.debug.DebugDialogActions
import app.preferences.CampaignPreferences
import app.ui.adapters.TertiaryClickListener
import app.ui.binding.SettingsBinding
import app.ui.rows.ListItem

class SwitchDebugViewHolder(val binding: SettingsBinding,
                            val prefs: CampaignPreferences,
                            val openDebugItem: DebugDialogActions) :
        DebugItemViewHolder(binding.root) {

    override fun bind(debugItem: ListItem) {


        binding.apply {

            notificationsSwitch.apply {
                // Defaults to true when the key was never written, so the ad inspector switch
                // starts checked on a fresh install.
                isChecked= prefs.preferences.getBoolean("AD_INSPECTOR_DEBUG", true)
                // Set after isChecked so the initial state does not fire the listener.
                setOnCheckedChangeListener(AdInspectorCheckedListener(this@SwitchDebugViewHolder))
                logoutButton.also { it.setOnClickListener(TertiaryClickListener(this@SwitchDebugViewHolder,2)) }
                // Unlike the ad inspector flag, this one defaults to false; the listener is again
                // attached after the state is restored.
                darkModeSwitch.also { it.isChecked= prefs.preferences.getBoolean("NIMBUS_DEBUG", false)
                    it.setOnCheckedChangeListener(NimbusCheckedListener(this@SwitchDebugViewHolder))
                }
          }
        }
    }


}
