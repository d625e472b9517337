package app.ui.rows

import java.util.ArrayList

/**
 * View type 8; the options list may be null.
 */
class ChoiceListItem(val options: ArrayList<String>?) : ListItem()
