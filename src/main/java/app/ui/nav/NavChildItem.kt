package app.ui.nav

/** A sub-section listed under its group (row layout nav_secondary_item). */
class NavChildItem(id: String, name: String) : NavHeaderItem(id, name)
