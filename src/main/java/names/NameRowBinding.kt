package names

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout name_row: a name. */
class NameRowBinding(private val rootView: ConstraintLayout, val name: TextView) : ViewBinding {
    /**
     * The root is the ConstraintLayout the binding was built with.
     */
    override fun getRoot(): View = rootView
}
