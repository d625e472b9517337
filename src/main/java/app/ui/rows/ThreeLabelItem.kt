/*
 * Marker row with no data; RowAdapter gives it view type 0, whose root is a button.
 */
package app.ui.rows

class ThreeLabelItem : ListItem()
