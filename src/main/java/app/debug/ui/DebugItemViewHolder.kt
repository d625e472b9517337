package app.debug.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.rows.ListItem

/**
 * Base class of the debug list ViewHolders
 */
abstract class DebugItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Binds data to a view
     *
     * @param debugItem any class implementing [ListItem]
     */
    abstract fun bind(debugItem: ListItem)
}
