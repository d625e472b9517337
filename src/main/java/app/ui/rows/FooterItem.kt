/*
 * Marker row with no data; RowAdapter gives it view type 19, whose root is a button.
 */
package app.ui.rows

class FooterItem : ListItem()
