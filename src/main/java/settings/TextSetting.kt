/*
 * A row holding optional text; SettingsAdapter gives it view type 6.
 */
package settings

class TextSetting(val text: String?) : ListItem()
