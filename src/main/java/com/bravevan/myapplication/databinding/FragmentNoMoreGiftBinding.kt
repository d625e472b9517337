package com.bravevan.myapplication.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of res/layout/fragment_no_more_gift.xml (2131558440): the close icon and the share button. */
class FragmentNoMoreGiftBinding(
    private val rootView: ConstraintLayout,
    val topClose: ImageView,
    val button: MaterialButton,
) : ViewBinding {
    /**
     * The root is kept as the layout's ConstraintLayout, so callers get it without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
