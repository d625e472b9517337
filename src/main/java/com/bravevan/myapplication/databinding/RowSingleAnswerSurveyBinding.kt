/*
 * Binds a single-answer survey row whose whole layout is one RadioButton, so the root and
 * answerOption are the same view.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/row_single_answer_survey.xml. */
class RowSingleAnswerSurveyBinding private constructor(
    private val rootView: View,
    val answerOption: RadioButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowSingleAnswerSurveyBinding =
            bind(inflater.inflate(R.layout.row_single_answer_survey, parent, attachToParent))

        /**
         * No lookup by id: root itself is cast, so a root that is not a RadioButton throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): RowSingleAnswerSurveyBinding = RowSingleAnswerSurveyBinding(root, root as RadioButton)
    }
}
