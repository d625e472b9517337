package switches

import android.view.View
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout switch_row: a settings switch. */
class SwitchRowBinding(private val rootView: ConstraintLayout, val switch: Switch) : ViewBinding {
    /**
     * Returns the layout given at construction: the row's outermost view.
     */
    override fun getRoot(): View = rootView
}
