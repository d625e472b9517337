/*
 * Marker row with no data; RowAdapter gives it view type 11, a single-label layout.
 */
package app.ui.rows

class ThumbnailItem : ListItem()
