/*
 * Gives typed access to the free-trial counter sheet: inflate inflates bottom_sheet_trial_counter,
 * and bind collects the close control and three text views found under the root.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/bottom_sheet_trial_counter.xml (the free-trial counter sheet). */
class BottomSheetTrialCounterBinding private constructor(
    private val rootView: View,
    val ivClose: View,
    val txveqtPackageExpired: TextView,
    val txveDaysLeft: TextView,
    val txveTrialCountInfo: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetTrialCounterBinding =
            bind(inflater.inflate(R.layout.bottom_sheet_trial_counter, parent, attachToParent))

        /**
         * requireViewById throws on a missing ID, so all four views are present once this returns;
         * the private constructor routes every instance through here.
         */
        @JvmStatic
        fun bind(root: View): BottomSheetTrialCounterBinding = BottomSheetTrialCounterBinding(
            root,
            root.requireViewById<View>(R.id.iv_close),
            root.requireViewById<TextView>(R.id.txveqt_package_expired),
            root.requireViewById<TextView>(R.id.txve_days_left),
            root.requireViewById<TextView>(R.id.txve_trial_count_info),
        )
    }
}
