/*
 * Gives typed access to the survey outro sheet's views: inflate builds the layout and hands its
 * root to bind, which looks up the action button, avatar, title and subtitle by ID and keeps them.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/bottom_outro_survey.xml (the survey outro sheet). */
class BottomOutroSurveyBinding private constructor(
    private val rootView: View,
    val actionButton: Button,
    val avatarImage: ImageView,
    val titleText: TextView,
    val subtitleText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomOutroSurveyBinding =
            bind(inflater.inflate(R.layout.bottom_outro_survey, parent, attachToParent))

        /**
         * requireViewById throws if an ID is missing, so a binding exists only when all four views
         * were found; the private constructor leaves inflate and bind as the only ways to create
         * one.
         */
        @JvmStatic
        fun bind(root: View): BottomOutroSurveyBinding = BottomOutroSurveyBinding(
            root,
            root.requireViewById(R.id.action_button),
            root.requireViewById(R.id.avatar_image),
            root.requireViewById(R.id.title_text),
            root.requireViewById(R.id.subtitle_text),
        )
    }
}
