package settings

/** A settings row: the rows' base, the same empty base the app's row lists share. */
typealias ListItem = app.ui.rows.ListItem
