/*
 * Marker row with no data; RowAdapter gives it view type 4, a single-button layout.
 */
package app.ui.rows

class SwitchItem : ListItem()
