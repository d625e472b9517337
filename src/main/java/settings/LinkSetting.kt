/*
 * A row holding an optional label; SettingsAdapter gives it view type 7.
 */
package settings

class LinkSetting(val label: String?) : ListItem()
