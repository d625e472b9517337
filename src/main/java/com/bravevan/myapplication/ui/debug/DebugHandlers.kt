package com.bravevan.myapplication.ui.debug

import android.util.Patterns
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ui.common.getNavBinding
import com.bravevan.myapplication.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.navigateSafely

// The debug menu's row actions and observers. Each is the debug kind of one of the merged lambda
// classes of app/debug (named on each), which stay out of the build with their other screens' kinds.

/** The paste row (FragmentCallback kind 0): a web link is looked up for its article id, in the background. */
class PasteLinkHandlerImpl(private val fragment: DebugFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        // The progress dialog is shown before validation, whether or not the link is accepted.
        fragment.progressDialog.show()
        val vm = fragment.viewModel
        // only valid web links are resolved, in the background
        if (Patterns.WEB_URL.matcher(value).matches())
            // extractArcIdFromUrl runs on the IO dispatcher, off the main thread.
            vm.viewModelScope.launch(Dispatchers.IO) {
                vm.extractArcIdFromUrl(value)
            }
        else vm.openError.send(Unit)
    }
}

/** An article id was found (ActionHandler kind 0): opens the article. */
class OpenStoryHandlerImpl(private val fragment: DebugFragment) : (String) -> Unit {
    override fun invoke(arg: String) {
        // The progress dialog opened for the paste or load is closed before the article is opened.
        fragment.progressDialog.dismiss()
        // Progress is dismissed before opening. The id goes last, and fixed values fill the other
        // arguments.
        fragment.getNavBinding().openArticle(0, "undefined", null, false, arrayOf(arg))
    }
}

/** No article id (SettingsCallback kind 0): says so. */
class ArcIdErrorHandlerImpl(private val fragment: DebugFragment) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        // Progress is closed before the toast, so the message is not left behind a spinner.
        fragment.progressDialog.dismiss()
        Toast.makeText(
            fragment.requireContext(),
            "having trouble extracting arc id, would you mind double check the link! Thanks :)",
            Toast.LENGTH_LONG
        ).show()
    }
}

/** A campaign stage button (ClickCallback kind 0): loads the article by id, or reports the error without a campaign. */
class LoadArticleHandlerImpl(private val fragment: DebugFragment) : (Long) -> Unit {
    /**
     * The dialog shown here stays up until a handler that dismisses it runs.
     */
    override fun invoke(linkId: Long) {
        fragment.progressDialog.show()
        // getArcData runs before loadArticle, on the calling thread.
        val vm = fragment.viewModel
        // A blank tab id emits an error instead of loading the article.
        if (vm.tabId.isBlank())
            vm.openError.send(Unit)
        else
            with(vm) { getArcData(linkId); loadArticle() }
    }
}

/** The stored values changed (NavCallback kind 0): the rows are shown again. */
class RefreshHandlerImpl(private val fragment: DebugFragment) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        fragment.progressDialog.dismiss()
        // The safe call skips the refresh when the list has no adapter yet.
        fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}

/** The promo row's reload (MultiActionLambda kind 0): reads the trial campaign again. */
class ObserveTrialHandlerImpl(private val fragment: DebugFragment) : () -> Unit {
    override fun invoke() {
        // The progress dialog is shown before observing so it covers the trial campaign load.
        fragment.progressDialog.show()
        // Progress stays up until a handler that dismisses it runs.
        fragment.viewModel.observeTrialCampaign()
    }
}

/** The add-custom-feed row (DeferredAction kind 0). */
class AddCustomFeedHandlerImpl(private val fragment: DebugFragment) : () -> Unit {
    /**
     * The debug screen's navigation action leads to the add-custom-feed screen.
     */
    override fun invoke() = navigateSafely(
        R.id.action_navigation_debug_to_addCustomFeedFragment,
        fragment.getNavBinding().navController()
    )
}
