package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout simple_row: one line of text. */
class SimpleRowBinding private constructor(private val rootView: View, val text: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root can be any view, but it must contain row_text or requireViewById throws.
         */
        fun bind(view: View) = SimpleRowBinding(view, view.requireViewById(R.id.row_text))
    }
}
