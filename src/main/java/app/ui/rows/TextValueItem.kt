/*
 * Row that carries nullable text; RowAdapter gives it view type 10.
 */
package app.ui.rows

class TextValueItem(val text: String?) : ListItem()
