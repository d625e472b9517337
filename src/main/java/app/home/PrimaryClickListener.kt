package app.home

import android.view.View
import app.ui.nav.OptionModel

/**
 * Click on a top-level drawer row without sub-sections: hands the row to the adapter's click
 * handler, then clears every other mark in the list and checks this row.
 */
internal class PrimaryClickListener(
    private val holder: ExpandableNavAdapter.PrimaryViewHolder,
    private val adapter: ExpandableNavAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // -1 means the holder is no longer bound to a position, so the click is ignored.
        val position = this.holder.bindingAdapterPosition
        if (position == -1) {
            return
        }

        // The cast assumes a primary holder is only ever bound to an OptionModel row; any other
        // item type would throw here.
        val clickedOption = this.adapter.items[position] as OptionModel

        // Without a click handler the selection is left unchanged.
        val onItemClick = this.adapter.onItemClick ?: return
        onItemClick.invoke(clickedOption)

        // Marks are cleared after the handler runs, so the handler still sees the previous checked
        // state.
        ExpandableNavAdapter.collapseAll(this.adapter.items)
        (this.adapter.items[position] as OptionModel).setChecked(true)
    }
}
