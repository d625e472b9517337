package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth2.NavigationHandler

/**
 * The activities' view-model factory: a view model whose class the graph knows is built by a new
 * view-model component (with the view model's SavedStateHandle); any other goes to [delegate].
 */
class EntryPointViewModelFactory(
    private val keys: Map<String, Boolean>,
    private val delegate: ViewModelProvider.Factory,
    private val navigationHandler: NavigationHandler,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only class names mapped to true go to the component. Missing or false entries fall to
        // the delegate.
        if (keys[modelClass.name] != true) return delegate.create(modelClass, extras)
        // A new component is built for every view model created, each with its own
        // SavedStateHandle taken from these extras.
        val providers = navigationHandler.build(extras.createSavedStateHandle()).getProviders()
        // The !! throws when keys marks a class that the component's provider map lacks.
        @Suppress("UNCHECKED_CAST")
        return providers.map[modelClass.name]!!.get() as T
    }
}
