/*
 * Marker row with no data; RowAdapter gives it view type 3, whose root is a button.
 */
package app.ui.rows

class SwitchRowItem : ListItem()
