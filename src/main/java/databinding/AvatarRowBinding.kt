package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import io.getstream.avatarview.AvatarView

/** The views of layout avatar_row: the reader's avatar and name, and a button. */
class AvatarRowBinding(
    private val rootView: ConstraintLayout,
    val avatar: AvatarView,
    val share: MaterialButton,
    val name: TextView,
) : ViewBinding {
    /**
     * The root is the ConstraintLayout around avatar, name and button.
     */
    override fun getRoot(): View = rootView
}
