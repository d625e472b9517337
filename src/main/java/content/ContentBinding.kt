package content

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout content: a settings section title. */
class ContentBinding(private val rootView: ConstraintLayout, val text: TextView) : ViewBinding {
    /**
     * The root is the layout's ConstraintLayout, not the title view.
     */
    override fun getRoot(): View = rootView
}
