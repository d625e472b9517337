/*
 * Marker row with no data; RowAdapter gives it view type 6, the largest row layout.
 */
package app.ui.rows

class CustomViewItem : ListItem()
