/*
 * A list row with no data; SettingsAdapter gives it view type 4.
 */
package settings

class DividerSetting : ListItem()
