/*
 * Marker row with no data; RowAdapter gives it view type 7: two buttons and two labels.
 */
package app.ui.rows

class DividerItem : ListItem()
