/*
 * Marker row with no data; RowAdapter gives it view type 14, a single-button layout.
 */
package app.ui.rows

class SingleButtonItem : ListItem()
