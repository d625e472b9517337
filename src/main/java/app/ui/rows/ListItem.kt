/*
 * Open base class of every row; RowAdapter gives a bare instance view type 2.
 */
package app.ui.rows

open class ListItem
