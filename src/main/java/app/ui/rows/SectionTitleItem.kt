/*
 * Marker row with no data; RowAdapter gives it view type 12, a single-button layout.
 */
package app.ui.rows

class SectionTitleItem : ListItem()
