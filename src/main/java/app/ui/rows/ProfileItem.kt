/*
 * Marker row with no data; RowAdapter gives it view type 1, an editable text field.
 */
package app.ui.rows

class ProfileItem : ListItem()
