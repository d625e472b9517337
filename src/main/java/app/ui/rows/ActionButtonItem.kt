/*
 * Marker row with no data; RowAdapter gives it view type 18: one button and two switches.
 */
package app.ui.rows

class ActionButtonItem : ListItem()
