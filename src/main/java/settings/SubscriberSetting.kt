/*
 * A stateless row; SettingsAdapter gives it type 14, the ComposeHolder.
 */
package settings

object SubscriberSetting : ListItem()
