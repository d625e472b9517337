package app.ui.rows

/**
 * View type 9; the label may be null.
 */
class LabelItem(val label: String?) : ListItem()
