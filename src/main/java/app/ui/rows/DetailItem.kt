/*
 * Marker row with no data; RowAdapter gives it view type 16, a single-button layout.
 */
package app.ui.rows

class DetailItem : ListItem()
