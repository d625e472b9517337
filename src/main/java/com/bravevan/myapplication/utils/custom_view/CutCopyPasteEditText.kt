package com.bravevan.myapplication.utils.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that tells its listener when text is pasted into it (the debug list's paste row).
 * Written from its callers; no first-commit file held it.
 */
class CutCopyPasteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnCutCopyPasteListener {
        fun onPaste()
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    private var listener: OnCutCopyPasteListener? = null

    fun setOnCutCopyPasteListener(listener: OnCutCopyPasteListener) {
        this.listener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The super call runs first, so onPaste sees the pasted text already in the field. The
        // listener hears every paste, handled or not.
        val handled = super.onTextContextMenuItem(id)
        if (id == android.R.id.paste) listener?.onPaste()
        return handled
    }
}
