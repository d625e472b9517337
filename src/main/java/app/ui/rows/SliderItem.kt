/*
 * Marker row with no data; RowAdapter gives it view type 5, a single-button layout.
 */
package app.ui.rows

class SliderItem : ListItem()
