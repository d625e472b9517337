package U2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** View binding of the article pager's layout (2131558524): the pager in its ConstraintLayout. */
class PagerBinding(private val rootView: ConstraintLayout, val pager: ViewPager2) : ViewBinding {
    /**
     * The root is the ConstraintLayout itself, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
