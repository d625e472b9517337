/*
 * Wraps an inflated button_debug view; bind throws if the layout lacks button_text, because
 * requireViewById does.
 */
package rows

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout button_debug: a tappable label. */
class ButtonDebugBinding private constructor(private val rootView: View, val text: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = ButtonDebugBinding(view, view.requireViewById(R.id.button_text))
    }
}
