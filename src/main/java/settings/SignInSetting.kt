/*
 * A stateless row; SettingsAdapter gives it type 10, an OpenTextHolder.
 */
package settings

object SignInSetting : ListItem()
