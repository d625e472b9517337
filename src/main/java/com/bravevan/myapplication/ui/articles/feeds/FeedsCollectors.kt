package com.bravevan.myapplication.ui.articles.feeds

import android.view.View
import android.widget.Toast
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity

/**
 * Shows the feed's state: the pull-to-refresh spinner while loading, the stories in the list, and
 * an error as a message (mapped as the Compose feed maps it).
 */
internal suspend fun collectFeeds(fragment: FeedsFragment) {
    fragment.viewModel.uiState.collect { state ->
        fragment.binding.swipeRefresh.isRefreshing = state.isLoading
        state.stories?.let {
            // A null placement becomes an empty section. The section is set before the list is
            // submitted.
            fragment.adapterLazy.section = fragment.viewModel.getNativoPlacement() ?: ""
            fragment.adapterLazy.submitList(it)
        }
        state.error?.let { error ->
            val message = if (error.cause != null) fragment.errorMapperLazy.resolveMessage(error)
            else error.message ?: fragment.getString(R.string.feed_error_message)
            // Each state that carries an error shows it again.
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Names the section being read in the launcher's title (the category the feed's stored stories are
 * observed for), unless the feed hides its title.
 */
internal suspend fun collectAccess(fragment: FeedsFragment) {
    fragment.viewModel.categoryState.collect { category ->
        val activity = fragment.activity as? NavActivity ?: return@collect
        // The title is only ever shown here. A null category or a hidden title leaves it as it
        // was.
        if (category != null && !fragment.argsLazy.value.hideTitle) {
            activity.binding.titleView.text = category
            activity.binding.titleView.visibility = View.VISIBLE
        }
    }
}
