package app.ui.nav

/**
 * A section with sub-sections: a row that opens and closes the list of its children (row layout
 * nav_expandable_item).
 */
class ItemModel(id: String, name: String, subcategories: List<NavChildItem>) : NavHeaderItem(id, name) {
    /**
     * A copy of the list, so changes to children leave the passed list as it was.
     */
    val children: ArrayList<NavHeaderItem> = ArrayList(subcategories)
}
