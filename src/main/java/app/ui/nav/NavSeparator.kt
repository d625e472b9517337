package app.ui.nav

/** A divider line between groups of drawer rows (row layout nav_separator); it has no id. */
class NavSeparator : NavHeaderItem("", "")
