package app.ui.rows

import java.util.ArrayList

/**
 * View type 8; the entries list may be null.
 */
class ChoiceListItem(val entries: List<String?>?) : ListItem()
