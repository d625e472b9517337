/*
 * Binds a written-answer survey row whose whole layout is one EditText, so the root and answerText
 * are the same view.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** View binding of res/layout/row_written_answer_survey.xml. */
class RowWrittenAnswerSurveyBinding private constructor(
    private val rootView: View,
    val answerText: EditText,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowWrittenAnswerSurveyBinding =
            bind(inflater.inflate(R.layout.row_written_answer_survey, parent, attachToParent))

        /**
         * No lookup by id: root itself is cast, so a root that is not an EditText throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): RowWrittenAnswerSurveyBinding = RowWrittenAnswerSurveyBinding(root, root as EditText)
    }
}
