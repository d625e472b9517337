/*
 * Gives typed access to the promo sheet's views: inflate builds the layout and hands its root to
 * bind, which finds the six text views by id.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/fragment_promo.xml (the promo bottom sheet). */
class FragmentPromoBinding private constructor(
    private val rootView: View,
    val btnBack: TextView,
    val btnClose: TextView,
    val btnContinue: TextView,
    val txtHeading: TextView,
    val txtBody: TextView,
    val txtLoading: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns parent rather than the new layout, so
         * bind searches parent and keeps it as root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPromoBinding =
            bind(inflater.inflate(R.layout.fragment_promo, parent, attachToParent))

        /**
         * requireViewById throws IllegalArgumentException when an id is absent under root.
         */
        @JvmStatic
        fun bind(root: View): FragmentPromoBinding = FragmentPromoBinding(
            root,
            root.requireViewById(R.id.btn_back),
            root.requireViewById(R.id.btn_close),
            root.requireViewById(R.id.btn_continue),
            root.requireViewById(R.id.txt_heading),
            root.requireViewById(R.id.txt_body),
            root.requireViewById(R.id.txt_loading),
        )
    }
}
