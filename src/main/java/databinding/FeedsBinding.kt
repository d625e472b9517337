package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout feeds: the stories list and the pull to refresh around it (the root). */
class FeedsBinding private constructor(
    val swipeRefresh: SwipeRefreshLayout,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = swipeRefresh

    companion object {
        /**
         * The view must be a SwipeRefreshLayout, or the cast throws. A missing recyclerView id
         * throws from requireViewById.
         */
        fun bind(view: View): FeedsBinding =
            FeedsBinding(view as SwipeRefreshLayout, view.requireViewById(R.id.recyclerView))
    }
}
