/*
 * Binds a list screen with a loading spinner: inflate casts the root to FrameLayout, finds the
 * RecyclerView and ProgressBar under it and stores all three.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout fragment_item_list: a list and the spinner shown while it loads. */
class FragmentItemListBinding private constructor(
    private val rootView: FrameLayout,
    val recyclerView: RecyclerView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentItemListBinding {
            val root = inflater.inflate(R.layout.fragment_item_list, parent, attachToParent) as FrameLayout
            // Both lookups throw if their ID is absent, and the cast before them throws if the
            // layout root is not a FrameLayout.
            return FragmentItemListBinding(root, root.requireViewById<RecyclerView>(R.id.recyclerView), root.requireViewById<ProgressBar>(R.id.progressBar))
        }
    }
}
