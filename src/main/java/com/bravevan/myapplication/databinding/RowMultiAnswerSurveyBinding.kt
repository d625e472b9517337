/*
 * Binds a multiple-answer survey row whose whole layout is one CheckBox, so the root and
 * answerOption are the same view.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/row_multi_answer_survey.xml. */
class RowMultiAnswerSurveyBinding private constructor(
    private val rootView: View,
    val answerOption: CheckBox,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowMultiAnswerSurveyBinding =
            bind(inflater.inflate(R.layout.row_multi_answer_survey, parent, attachToParent))

        /**
         * No lookup by id: root itself is cast, so a root that is not a CheckBox throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): RowMultiAnswerSurveyBinding = RowMultiAnswerSurveyBinding(root, root as CheckBox)
    }
}
