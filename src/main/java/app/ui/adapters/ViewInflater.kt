package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates list rows. Written from its caller (RowAdapter); no first-commit file held it. */
object ViewInflater {
    /** Inflates [layoutId] with [from]'s context into [root], attached or not. */
    @JvmStatic
    fun inflate(from: View, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(from.context).inflate(layoutId, root, attachToRoot)
}
