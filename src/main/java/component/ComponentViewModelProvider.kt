package component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** Finds the retained holder of an activity's component among the activity's view models. */
object ComponentViewModelProvider {

    /**
     * A new provider on each call still returns the view model the store already holds for a key,
     * so the holder survives across calls.
     */
    fun getViewModelProvider(store: ViewModelStore, factory: ViewModelProvider.Factory): ViewModelProvider =
        ViewModelProvider(store, factory)

    /** The view model that carries the holder across configuration changes. */
    class Factory : ViewModel() {
        // Made once per view model, so the same holder lives as long as the store keeps this view
        // model.
        val componentHolder = ComponentHolder()
    }
}
