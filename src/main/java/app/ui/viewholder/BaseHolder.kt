/*
 * Base RecyclerView holder for the list rows; each subclass fills its row from a ListItem in bind.
 */
package app.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import settings.ListItem

abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: ListItem)
}
