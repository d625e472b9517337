/*
 * Click handler for a search result's follow button: it shows the button as activated at once,
 * then finds the search fragment that holds the row and asks that fragment's view model to toggle
 * the item.
 */
package app.ui.interest

import android.view.View
import androidx.fragment.app.FragmentManager
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.bravevan.myapplication.utils.custom_view.image_view.ToggleLoadingButton
import interest.InterestModels

/** The follow button of a search result: follows [item] through the search's view model. */
class InterestClickListener(
    private val holder: InterestListAdapter.InterestViewHolder,
    private val item: InterestModels.Interest,
) : View.OnClickListener {

    override fun onClick(view: View) {
        (view as ToggleLoadingButton).setActivatedState(true)
        // findFragment throws IllegalStateException when the row's view is not inside a fragment.
        val fragment = FragmentManager.findFragment<SearchInterestFragment>(holder.itemView)
        fragment.viewModelDelegate.value.toggle(item.categoryId, item.model)
    }
}
