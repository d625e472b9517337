/*
 * Gives typed access to the subscribe sheet's views: inflate builds the layout and hands its root
 * to bind, which finds eight views by id. Two of them are ComposeViews, so Compose content sits
 * inside this view tree, and the back and close buttons are kept as plain Views.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/fragment_subscribe.xml (the subscribe bottom sheet). */
class FragmentSubscribeBinding private constructor(
    private val rootView: View,
    val btnBack: View,
    val btnClose: View,
    val txtHeading: TextView,
    val contentSubscribe: ComposeView,
    val composeContent: ComposeView,
    val loadingContainer: FrameLayout,
    val btnPrivacyPolicy: TextView,
    val btnUserAgreement: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns parent instead of the new layout, so
         * bind searches parent and keeps it as root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSubscribeBinding =
            bind(inflater.inflate(R.layout.fragment_subscribe, parent, attachToParent))

        /**
         * Each requireViewById throws IllegalArgumentException if its id is absent under root.
         */
        @JvmStatic
        fun bind(root: View): FragmentSubscribeBinding = FragmentSubscribeBinding(
            root,
            root.requireViewById<View>(R.id.btn_back),
            root.requireViewById<View>(R.id.btn_close),
            root.requireViewById<TextView>(R.id.txt_heading),
            root.requireViewById<ComposeView>(R.id.content_subscribe),
            root.requireViewById<ComposeView>(R.id.compose_content),
            root.requireViewById<FrameLayout>(R.id.loading_container),
            root.requireViewById<TextView>(R.id.btn_privacy_policy),
            root.requireViewById<TextView>(R.id.btn_user_agreement),
        )
    }
}
