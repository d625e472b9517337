package app.util6

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The root of layouts debug_row and help: an icon and a title, the row's tap target. */
class DebugRowBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Both layouts share this binding; only the root is exposed.
     */
    override fun getRoot(): View = rootView
}
