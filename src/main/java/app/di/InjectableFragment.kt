package app.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import generated.GeneratedComponentHolder
import viewmodel.EntryPointViewModelFactory
import viewmodel.EntryPoints

/**
 * Stands where Hilt's generated Hilt_<Fragment> bases would: injects the fragment's fields from its
 * activity's component when it attaches, and builds its view models through the object graph.
 */
abstract class InjectableFragment : Fragment() {

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            // Set before injecting, so a repeated onAttach never injects twice.
            injected = true
            activityComponent().createComponentProvider().inject(this)
        }
    }

    /**
     * Read by the view-model delegates; it is rebuilt from the activity's component on every
     * access.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(super.defaultViewModelProviderFactory)
}

/** The component of the activity [this] fragment is attached to. */
internal fun Fragment.activityComponent(): ActivityComponent =
    (requireActivity() as GeneratedComponentHolder).generatedComponent() as ActivityComponent

/** Builds the fragment's view models through the object graph, with [default] for the others. */
internal fun Fragment.graphViewModelFactory(default: ViewModelProvider.Factory): ViewModelProvider.Factory {
    // activityComponent() casts: the host activity must be a GeneratedComponentHolder whose
    // component is an ActivityComponent, or this throws ClassCastException; before attach,
    // requireActivity throws.
    val componentMap: EntryPoints.ComponentMap = activityComponent().componentMap()
    return EntryPointViewModelFactory(componentMap.holder, default, componentMap.navigationHandler)
}
