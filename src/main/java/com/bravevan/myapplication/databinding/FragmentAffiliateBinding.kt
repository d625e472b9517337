/*
 * Binds the affiliate screen, whose inflated root is itself the RecyclerView; inflate casts it,
 * and the binding keeps it as both the root and the list.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout fragment_affiliate: the list of affiliates. */
class FragmentAffiliateBinding private constructor(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        /**
         * The cast throws ClassCastException if the layout root is not a RecyclerView.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAffiliateBinding(inflater.inflate(R.layout.fragment_affiliate, parent, attachToParent) as RecyclerView)
    }
}
