/*
 * Placeholder holder for rows without data; bind leaves the view unchanged.
 */
package app.ui.viewholder

import android.view.View
import settings.ListItem

class EmptyHolder(view: View) : BaseHolder(view) {

    override fun bind(item: ListItem) {
        // Nothing to bind
    }
}
