/*
 * Marker row with no data; RowAdapter gives it view type 17, a three-label layout.
 */
package app.ui.rows

class EmptyStateItem : ListItem()
