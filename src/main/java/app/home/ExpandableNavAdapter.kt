/*
 * Shows a tree of NavHeaderItem rows in a RecyclerView, picking a layout and view holder from each
 * item's runtime type. An expandable row holds a nested RecyclerView, backed by a new
 * ExpandableNavAdapter over that row's children, so deeper levels are nested adapters rather than
 * one flat list. The inflater and resources are captured in onAttachedToRecyclerView, so the
 * adapter must be attached before holders are created or heights measured. Click listeners get the
 * holder and the owning adapter, and the shared onItemClick handler is copied into each nested
 * adapter when its row binds.
 */
package app.home

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.myapplication.R
import app.startup.NavItemClickHandler
import app.ui.binding.DetailBinding
import app.ui.binding.RecyclerItemBinding
import app.ui.binding.SelectorBinding
import app.ui.nav.ItemModel
import app.ui.nav.NavChildItem
import app.ui.nav.NavHeaderItem
import app.ui.nav.NavSeparator
import app.ui.nav.OptionModel

/**
 * Nested instances get the enclosing adapter's list as parentData and the expandable row's
 * position in that list as parentPosition.
 */
internal class ExpandableNavAdapter(
    val items: ArrayList<NavHeaderItem>,
    val parentData: ArrayList<NavHeaderItem>,
    val parentPosition: Int
) : RecyclerView.Adapter<ExpandableNavAdapter.NavViewHolder<*>>() {

    /**
     * Both are set only in onAttachedToRecyclerView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutInflater: LayoutInflater
    lateinit var resources: Resources

    /**
     * The handler is copied into nested adapters at bind time, so a new value reaches them only
     * after their rows are bound again.
     */
    var onItemClick: NavItemClickHandler? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        resources = recyclerView.resources
        layoutInflater = LayoutInflater.from(recyclerView.context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NavViewHolder<*> {
        // The view type is the layout resource id itself, so it is inflated directly.
        val view = layoutInflater.inflate(viewType, parent, false)

        // The else branch handles nav_expandable_item, the only other type getItemViewType
        // returns.
        return when (viewType) {
            R.layout.nav_primary_item -> PrimaryViewHolder(SelectorBinding.bind(view))
            // This adapter's parentPosition becomes the holder's depth.
            R.layout.nav_secondary_item -> ExpandableNavViewHolder(parentPosition, DetailBinding.bind(view))
            R.layout.nav_separator -> SeparatorViewHolder(view)
            else -> ExpandableViewHolder(
                RecyclerItemBinding.bind(view)
            )
        }
    }

    override fun onBindViewHolder(
        holder: NavViewHolder<*>,
        position: Int
    ) {
        holder.bind(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order, so an item matching several types takes the first layout, and an
        // unmatched type throws rather than showing a blank row.
        return when {
            items[position] is ItemModel -> R.layout.nav_expandable_item
            items[position] is OptionModel -> R.layout.nav_primary_item
            items[position] is NavChildItem -> R.layout.nav_secondary_item
            items[position] is NavSeparator -> R.layout.nav_separator
            else -> {
                val name = items[position]::class
                throw RuntimeException("$name should be one of NavExpandable, NavPrimary, NavSecondary")
            }
        }
    }

    /**
     * T is not used by bind; each holder reads its item from items by position and casts it,
     * relying on getItemViewType having chosen the matching layout.
     */
    abstract class NavViewHolder<in T : NavHeaderItem>(view: View) :
        RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    class SeparatorViewHolder(view: View) : NavViewHolder<NavSeparator>(view) {
        override fun bind(position: Int) {
            // no-op
        }
    }

    inner class ExpandableViewHolder(
        val binding: RecyclerItemBinding
    ) :
        NavViewHolder<ItemModel>(binding.root) {
        override fun bind(position: Int) {
            val item = items[position] as ItemModel
            binding.item = item
            binding.executePendingBindings()
            // A fresh child adapter over a copy of the children list is built on every bind, so
            // later changes to item.children show only after a rebind.
            val adapter = ExpandableNavAdapter(
                ArrayList(item.children),
                this@ExpandableNavAdapter.items,
                position
            )
            adapter.onItemClick = onItemClick
            val recyclerView = binding.recyclerView
            recyclerView.setAdapter(adapter)
            // Expanded rows size the nested list to fit all children, and collapsed rows set it to
            // height 0 to hide it; requestLayout applies the changed layoutParams.
            if (item.expanded) {
                recyclerView.layoutParams.height = measureChildrenHeight(this@ExpandableNavAdapter, position)
            } else {
                recyclerView.layoutParams.height = 0
            }
            recyclerView.requestLayout()

            itemView.setOnClickListener(ExpandCollapseClickListener(this, item, this@ExpandableNavAdapter))
        }
    }

    inner class PrimaryViewHolder(val binding: SelectorBinding) :
        NavViewHolder<OptionModel>(binding.root) {
        override fun bind(position: Int) {
            binding.item = items[position] as OptionModel
            binding.executePendingBindings()
            itemView.setOnClickListener(
                PrimaryClickListener(
                    this@PrimaryViewHolder,
                    this@ExpandableNavAdapter
                )
            )
        }
    }

    inner class ExpandableNavViewHolder(
        val depth: Int,
        val binding: DetailBinding
    ) : NavViewHolder<NavChildItem>(binding.root) {
        override fun bind(position: Int) {
            val data = items.get(position) as NavChildItem

            binding.item = data
            binding.executePendingBindings()

            itemView.setOnClickListener(ExpandableChildClickListener(this, this@ExpandableNavAdapter))
        }
    }

    companion object {
        // Height of the expanded child list: 50dp per child of the item at the given position.
        fun measureChildrenHeight(
            adapter: ExpandableNavAdapter,
            position: Int
        ): Int {
            val model = adapter.items[position] as ItemModel
            val childSize = model.children.size
            val resources = adapter.resources

            // Pixels are truncated per child before multiplying; at density 1.5, 50dp becomes
            // 75px, and 4 children give 300px.
            val childHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f,
                resources.displayMetrics
            ).toInt() * childSize

            return childHeight
        }

        /**
         * Works depth first: children of each ItemModel are reset before its own selected flag is
         * cleared, and every other item gets setExpanded(false); an empty list does nothing.
         */
        fun collapseAll(navItems: ArrayList<NavHeaderItem>) {
            val viewSize = navItems.size

            for (i in 0..<viewSize) {
                val navItem = navItems[i]
                if (navItem is ItemModel) {
                    collapseAll(navItem.children)
                    navItem.selected = false
                } else {
                    navItem.setExpanded(false)
                }
            }
        }
    }
}
