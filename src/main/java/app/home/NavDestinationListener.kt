/*
 * Reacts to each navigation destination change by setting the visibility of the app bar, content
 * frame and bottom bar and launching the toolbar layout coroutine, then syncs the drawer's
 * category selection from the destination's arguments. Top-level destinations are the ids in
 * activity.navItemIds, and two other destination ids get their own handling. When a categoryId
 * argument is present, the user repository selects it, the category name label is updated, and the
 * matching entry among the nav adapter's flattened items becomes the only one marked selected.
 */
package app.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import kotlinx.coroutines.launch
import app.ui.nav.ItemModel
import app.ui.nav.NavHeaderItem
import navigation.NavBackStackEntry
import navigation.NavController

class NavDestinationListener(
    private val activity: NavActivity,
    private val contentFrame: FrameLayout?,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavBackStackEntry,
        arguments: Bundle?,
    ) {
        val destinationId = destination.destination.id
        val isTopLevel = activity.navItemIds.contains(destinationId)
        if (isTopLevel) {
            activity.appBar.visibility = View.VISIBLE
            contentFrame?.visibility = View.VISIBLE
            activity.bottomAppBar.visibility = View.VISIBLE
            val viewModel = activity.getViewModel()
            viewModel.viewModelScope.launch {
                ToolbarLayoutCoroutine(viewModel, false).run()
            }
        } else if (destinationId == 2131362737) {
            activity.appBar.visibility = View.VISIBLE
            contentFrame?.visibility = View.VISIBLE
            activity.bottomAppBar.visibility = View.VISIBLE
            // Unlike the top-level branch, this one also replaces the toolbar's navigation icon
            // with the alert list drawable.
            activity.getToolbar()
                .setNavigationIcon(R.drawable.ic_alert_list)
            val viewModel = activity.getViewModel()
            viewModel.viewModelScope.launch {
                ToolbarLayoutCoroutine(viewModel, true).run()
            }
        } else if (destinationId == 2131362612) {
            // Only this id hides the bottom bar and the content frame, and it leaves the app bar
            // as it is. Destinations that match no branch change no visibility, so they keep
            // whatever the previous destination set.
            activity.bottomAppBar.visibility = View.GONE
            contentFrame?.visibility = View.GONE

        }
        // Category syncing runs for every destination, whichever branch above was taken.
        if (arguments != null) {
            val categoryId = arguments.getString("categoryId")
            if (categoryId != null) {
                activity.getViewModel().userRepository.selectCategory(categoryId)
                activity.binding.categoryName.text = activity.getViewModel().userRepository.selected.name
                // The adapter is read from viewModelFactory; when it is null, the repository
                // selection and the label are still updated, but no item is highlighted.
                val adapter = activity.viewModelFactory
                if (adapter != null) {
                    // Flatten groups into their children to find the selected category
                    val list = mutableListOf<NavHeaderItem>()
                    for (item in adapter.getItems()) {
                        if (item is ItemModel) {
                            // Groups contribute only their children, not themselves. For example,
                            // items [A, Group(B, C), D] flatten to [A, B, C, D], so categoryId C
                            // gives position 2.
                            list.addAll(item.children)
                        } else {
                            list.add(item)
                        }
                    }
                    val position = list.indexOfFirst { it.id == categoryId }
                    // When no entry has the id, the existing selection flags are left untouched.
                    if (position != -1) {
                        for (child in list) {
                            child.setSelected(false)
                        }
                        list[position].setSelected(true)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
