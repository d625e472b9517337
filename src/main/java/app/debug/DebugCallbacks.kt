package app.debug

import app.ui.rows.ListItem

/**
 * A debug row's button tapped, with the row's item (the button rows of the debug list). Written
 * from its callers (RowAdapter, ButtonDebugViewHolder, ActionButtonDebugViewHolder); no first-commit
 * file held it or says what the tap does.
 */
typealias DebugEventCallbacks = (ListItem) -> Unit

/**
 * The ad switches row's button tapped (SwitchDebugViewHolder). Written from its callers; no
 * first-commit file held it or says what the tap does.
 */
typealias DebugDialogActions = () -> Unit
