package component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.home.InjectableActivity

/**
 * Builds and keeps the component of one activity instance, made by the activity's retained
 * component (created on first use when the activity has none yet).
 */
class ComponentManager(private val activity: InjectableActivity) {

    /** Where the retained holder lives: the activity's own view-model store. */
    val provider = Provider(activity.viewModelStore)

    /**
     * Built on the first generatedComponent call, then reused by this manager.
     */
    private val component by lazy {
        val holder = ComponentViewModelProvider.getViewModelProvider(provider.store, provider.factory)[
            ComponentViewModelProvider.Factory::class.java].componentHolder
        // The retained component is created once per view-model store and survives recreation. The
        // activity component is made anew for each activity instance.
        val retained = holder.component ?: (activity.createActivityComponent() as factory.ComponentFactory)
            .also { holder.component = it }
        retained.activityComponent(activity)
    }

    fun generatedComponent(): Any = component

    class Provider(val store: ViewModelStore) {
        /**
         * This factory ignores modelClass and always makes a ComponentViewModelProvider.Factory,
         * so it serves only that class.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ComponentViewModelProvider.Factory() as T
        }
    }
}
