package app.ui.rows

/**
 * View type 9; the name may be null.
 */
class LabelItem(val name: String?) : ListItem()
