/*
 * A stateless row; SettingsAdapter gives it type 5, the empty layout.
 */
package settings

object SignOutSetting : ListItem()
