/*
 * Marker row with no data; it gets view type 2 and RowAdapter's plain fallback holder.
 */
package app.ui.rows

class HeaderItem : ListItem()
