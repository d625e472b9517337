/*
 * Holds the views of one follow-filter row, built directly through the public constructor from
 * views the caller has already found.
 */
package com.bravevan.myapplication.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.utils.custom_view.image_view.ToggleLoadingButton

/** View binding of res/layout/follow_filter_list_item.xml: an interest's name and its follow button. */
class FollowFilterListItemBinding(
    private val rootView: ConstraintLayout,
    val followFilterTextInterestName: TextView,
    val followFilterButtonFollow: ToggleLoadingButton,
) : ViewBinding {
    /**
     * The override narrows the return type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
