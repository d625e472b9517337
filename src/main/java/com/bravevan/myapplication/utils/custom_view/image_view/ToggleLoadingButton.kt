package com.bravevan.myapplication.utils.custom_view.image_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The follow button of an interest row: activated while the interest is followed. */
class ToggleLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    init {
        // Starts unfollowed, showing "Follow" until a row sets its state.
        setActivatedState(false)
    }

    fun setActivatedState(activated: Boolean) {
        // The activated state drives state-list drawables and colours; the label follows it.
        isActivated = activated
        text = if (activated) "Following" else "Follow"
    }
}
