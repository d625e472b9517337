package app.navigation

import android.view.View
import androidx.viewbinding.ViewBindings

/** View lookups of the debug list's rows. Written from its caller (RowAdapter); no first-commit file held it. */
object NavExtensions {
    /** The view with [id] under [view] (or [view] itself), or null. */
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)
}
