/*
 * Marker row with no data; RowAdapter gives it view type 15, a single-switch layout.
 */
package app.ui.rows

class ProgressItem : ListItem()
