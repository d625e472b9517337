/*
 * Gives typed access to the free-trial offer sheet: inflate inflates bottom_sheet_trial and passes
 * the result to bind, which finds the close control, the three texts and the subscribe button
 * under that root.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/bottom_sheet_trial.xml (the free-trial offer sheet). */
class BottomSheetTrialBinding private constructor(
    private val rootView: View,
    val btnClose: View,
    val headlineText: TextView,
    val bodyText: TextView,
    val subscribeButton: Button,
    val footnoteText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetTrialBinding =
            bind(inflater.inflate(R.layout.bottom_sheet_trial, parent, attachToParent))

        /**
         * Each lookup throws when its ID is absent, so a mismatched layout fails here, at binding
         * time; btnClose is typed only as View, so any kind of view works for it.
         */
        @JvmStatic
        fun bind(root: View): BottomSheetTrialBinding = BottomSheetTrialBinding(
            root,
            root.requireViewById<View>(R.id.btn_close),
            root.requireViewById<TextView>(R.id.headline_text),
            root.requireViewById<TextView>(R.id.body_text),
            root.requireViewById<Button>(R.id.subscribe_button),
            root.requireViewById<TextView>(R.id.footnote_text),
        )
    }
}
