package app.debug.ui

import android.view.View
import app.ui.rows.ListItem

/**
 * Debug row holder whose bind does nothing, so the view stays as inflated.
 */
class EmptyDebugViewHolder(view: View) : DebugItemViewHolder(view) {
    override fun bind(item: ListItem) {
    }
}
