/*
 * Handles taps on child rows of ExpandableNavAdapter. The holder's depth is the group index and
 * its binding position is the child index. The clicked child goes to the adapter's onItemClick,
 * then all groups collapse and that child is marked checked.
 */
package app.home

import android.view.View
import app.ui.nav.ItemModel
import app.ui.nav.NavChildItem

internal class ExpandableChildClickListener(
    private val holder: ExpandableNavAdapter.ExpandableNavViewHolder,
    private val adapter: ExpandableNavAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentChild = this.holder.bindingAdapterPosition
        // -1 is RecyclerView's NO_POSITION for a holder that is no longer bound, so the tap is
        // ignored.
        if (currentChild == -1) {
            return
        }

        val currentGroup = this.holder.depth
        // The casts throw if the group is not an ItemModel or the child is not a NavChildItem.
        val clickedChild = (this.adapter.parentData[currentGroup] as ItemModel).children[currentChild] as NavChildItem

        // Without a click handler the selection is left unchanged.
        val onItemClick = this.adapter.onItemClick ?: return
        onItemClick.invoke(clickedChild)

        ExpandableNavAdapter.collapseAll(this.adapter.parentData)

        // The group is fetched again after collapseAll, so the check mark lands on what parentData
        // holds at that index afterwards.
        val updatedGroup = this.adapter.parentData[currentGroup] as ItemModel
        (updatedGroup.children[currentChild] as NavChildItem).setChecked(true)
    }
}
