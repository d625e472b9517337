package com.bravevan.myapplication.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of res/layout/fragment_share_gift.xml (2131558442): the text with the gifts left, the
 * close icon and the share button.
 */
class FragmentShareGiftBinding(
    private val rootView: ConstraintLayout,
    val text: TextView,
    val topClose: ImageView,
    val button: MaterialButton,
) : ViewBinding {
    /**
     * The root is kept as the layout's ConstraintLayout, so callers get it without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
