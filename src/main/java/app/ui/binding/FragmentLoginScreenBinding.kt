/*
 * View binding for the login prompt: bind finds the header image, both texts and both buttons
 * under a LinearLayout root and keeps them as fields, and getRoot returns that root.
 */
package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout fragment_login_screen: the login prompt's header image, texts and two buttons. */
class FragmentLoginScreenBinding private constructor(
    private val rootView: LinearLayout,
    val headerImage: ImageView,
    val title: TextView,
    val description: TextView,
    val registerButton: Button,
    val buttonLogin: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The cast throws ClassCastException if the root is not a LinearLayout, and
         * requireViewById throws IllegalArgumentException for a missing id, so a layout without
         * these views fails at bind time.
         */
        fun bind(view: View): FragmentLoginScreenBinding =
            FragmentLoginScreenBinding(
                view as LinearLayout,
                view.requireViewById(R.id.headerImage),
                view.requireViewById(R.id.title),
                view.requireViewById(R.id.description),
                view.requireViewById(R.id.registerButton),
                view.requireViewById(R.id.buttonLogin),
            )
    }
}
