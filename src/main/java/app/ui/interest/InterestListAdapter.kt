/*
 * Shows interest titles in a RecyclerView, each row with a follow button, and filters the rows by
 * title. The full list is never changed. Rows bind from a separate visible list, which a filter
 * rebuilds from the full list and then swaps in on the main thread before the adapter is notified.
 * The dispatcher passed in is handed to every view holder.
 */
package app.ui.interest

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.custom_view.image_view.ToggleLoadingButton
import com.bravevan.myapplication.databinding.FollowFilterListItemBinding
import interest.InterestModels

class InterestListAdapter(
    private val originalItems: List<InterestModels.Interest>,
    private val clickListener: ActionDispatcher
) : RecyclerView.Adapter<InterestListAdapter.InterestViewHolder>(), Filterable {

    /**
     * Starts as the same list as the full one. Both the item count and binding read it, so it may
     * only change through publishResults.
     */
    private var visibleItems: List<InterestModels.Interest> = originalItems

    override fun getItemCount(): Int = visibleItems.size

    /**
     * Each call returns a new filter. Every filter reads the full list, so a later query never
     * narrows an earlier result.
     */
    override fun getFilter(): Filter = InterestFilter()

    class InterestViewHolder(val binding: FollowFilterListItemBinding, val clickListener: ActionDispatcher) : RecyclerView.ViewHolder(binding.root) {}

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val item = visibleItems[position]

        val current = item.model.title
        with(holder.binding) {
            followFilterTextInterestName.text = current
            followFilterButtonFollow.let {
                // Rows are recycled, so each bind resets the button to inactive, and a reused row
                // never shows the previous item's state.
                it.setActivatedState(false)
                it.setOnClickListener(InterestClickListener(holder, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.follow_filter_list_item, parent, false)
        // A layout missing this child fails at creation with an exception naming the missing
        // resource.
        val interest_name = ViewBindings.findChildViewById<TextView>(view, R.id.follow_filter_text_interest_name)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.follow_filter_text_interest_name)))

        val follow_button = ViewBindings.findChildViewById<ToggleLoadingButton>(view, R.id.follow_filter_button_follow) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.follow_filter_button_follow)))

        // The layout root must be a ConstraintLayout, or this cast throws.
        return InterestViewHolder(FollowFilterListItemBinding(view as ConstraintLayout, interest_name, follow_button), clickListener)
    }

    inner class InterestFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes the text "null", which is not empty, so it filters rather
            // than restoring every item.
            val charSearch = constraint.toString()
            val filtered: List<InterestModels.Interest> = if (charSearch.isEmpty()) {
                originalItems
            } else {
                // Case-insensitive substring match, so "foot" keeps "Football".
                originalItems.filter { it.model.title.contains(charSearch, true) }
            }
            // The shown list is not replaced here, off the main thread; publishResults does that
            // before the adapter is notified.
            return FilterResults().apply {
                values = filtered
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Assigns the list on the main thread and redraws every row.
            visibleItems = results?.values as List<InterestModels.Interest>
            // The whole list is redrawn, with no per-item change animations.
            notifyDataSetChanged()
        }
    }
}
