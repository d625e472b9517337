/*
 * Data for a toggle row; SettingsAdapter gives it type 1, a SwitchHolder.
 */
package settings

import com.bravevan.myapplication.ui.setting.Key

class SwitchSetting(
    val title: String?,
    val enabled: Boolean,
    val key: Key
): ListItem()
