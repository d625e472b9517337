/*
 * Row that carries non-null text; RowAdapter gives it view type 13.
 */
package app.ui.rows

class MessageItem(val text: String) : ListItem()
