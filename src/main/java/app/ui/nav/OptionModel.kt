package app.ui.nav

/** A top-level section of the drawer with no sub-sections (row layout nav_primary_item). */
class OptionModel(id: String, name: String) : NavHeaderItem(id, name)
