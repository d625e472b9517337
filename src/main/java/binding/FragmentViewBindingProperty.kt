package binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a fragment's view binding for the life of its view: set in onCreateView, dropped when the
 * view is destroyed, so the fragment never keeps a stale view hierarchy.
 */
class FragmentViewBindingProperty<T : ViewBinding> : ReadWriteProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: throw IllegalStateException("${property.name} is read outside the fragment's view lifecycle")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        binding = value
        // Each set adds an observer for the next view lifecycle, so a binding set for a new view
        // is dropped with that view.
        thisRef.viewLifecycleOwnerLiveData.observe(thisRef) { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Cleared when the view is destroyed, so later reads throw instead of
                    // returning old views.
                    binding = null
                }
            })
        }
    }
}
