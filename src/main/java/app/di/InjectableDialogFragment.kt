package app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom-sheet counterpart of [InjectableFragment] (where Hilt's generated Hilt_<Fragment> base
 * would stand): injects the sheet's fields from its activity's component when it attaches, and
 * builds its view models through the object graph.
 */
abstract class InjectableDialogFragment : BottomSheetDialogFragment() {

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs again after a detach and reattach; the flag keeps the fields from being
        // injected a second time.
        if (!injected) {
            injected = true
            activityComponent().createComponentProvider().inject(this)
        }
    }

    /**
     * Unregistered view models fall through to the default factory from super.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(super.defaultViewModelProviderFactory)
}
