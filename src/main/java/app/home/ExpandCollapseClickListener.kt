/*
 * Toggles an expandable navigation group on click by animating its nested RecyclerView's height
 * between zero and the measured height of the group's children over 500 ms, then flipping the
 * item's expanded flag and notifying observers.
 */
package app.home

import android.animation.ValueAnimator
import android.view.View
import app.ui.nav.ItemModel

internal class ExpandCollapseClickListener(
    private val holder: ExpandableNavAdapter.ExpandableViewHolder,
    private val item: ItemModel,
    private val adapter: ExpandableNavAdapter,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // -1 is RecyclerView.NO_POSITION: the holder is no longer bound, so nothing is toggled.
        if (position == -1) return
        if (item.expanded) {
            val recyclerView = holder.binding.recyclerView
            val animator = ValueAnimator.ofInt(ExpandableNavAdapter.measureChildrenHeight(adapter, position), 0)
            animator.addUpdateListener(HeightAnimatorListener(recyclerView))
            animator.duration = 500L
            animator.start()
        } else {
            val recyclerView = holder.binding.recyclerView
            val animator = ValueAnimator.ofInt(0, ExpandableNavAdapter.measureChildrenHeight(adapter, position))
            animator.addUpdateListener(HeightAnimatorListener(recyclerView))
            animator.duration = 500L
            animator.start()
        }
        // The flag flips right after the animation starts, so while it runs the flag already holds
        // the target state.
        item.expanded = !item.expanded
        item.notifyPropertyChanged(2)
    }
}
