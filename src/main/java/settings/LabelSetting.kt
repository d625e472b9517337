/*
 * A row holding an optional label; SettingsAdapter gives it view type 12.
 */
package settings

class LabelSetting(val label: String?) : ListItem()
