package o7

import android.view.View
import androidx.fragment.app.DialogFragment

/** Closes the sheet [fragment] (its close icon). */
class CloseClickListener(private val fragment: DialogFragment) : View.OnClickListener {
    /**
     * dismiss() does not call onCancel, so cancel handlers do not run.
     */
    override fun onClick(view: View) = fragment.dismiss()
}
