/*
 * A single stateless row; SettingsAdapter gives it view type 13.
 */
package settings

object FeedbackSetting : ListItem()
