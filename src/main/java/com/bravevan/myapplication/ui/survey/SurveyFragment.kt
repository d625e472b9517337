package com.bravevan.myapplication.ui.survey

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.SurveyAdapter
import app.survey.SurveyDialogListener
import app.survey.SurveyViewModel
import com.bravevan.myapplication.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The question sheet of a survey: the shown question and its options (SurveyAdapter); next (finish
 * on the last question) saves the answer and moves on. The activity closes it for the outro.
 */
class SurveyFragment : BottomSheetDialogFragment() {

    val surveyViewModel: SurveyViewModel by activityViewModels()
    val optionsAdapter = SurveyAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_survey, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireDialog().setOnShowListener(SurveyDialogListener())
        val questionText = view.requireViewById<TextView>(R.id.question_text)
        val nextButton = view.requireViewById<View>(R.id.next_button)
        val finishButton = view.requireViewById<View>(R.id.finish_button)
        view.requireViewById<RecyclerView>(R.id.options_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = optionsAdapter
        }
        surveyViewModel.question.observe(viewLifecycleOwner) { data ->
            questionText.text = Html.fromHtml(data.questionText, Html.FROM_HTML_MODE_LEGACY).toString().trim()
            optionsAdapter.submitList(data.list.toMutableList())
            // On the last question next is replaced by finish.
            val last = surveyViewModel.questionIndex == (surveyViewModel.surveyResponse?.questions?.size ?: 0) - 1
            nextButton.visibility = if (last) View.GONE else View.VISIBLE
            finishButton.visibility = if (last) View.VISIBLE else View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                optionsAdapter.answerState.collect { surveyViewModel.answer(it) }
            }
        }
        nextButton.setOnClickListener { surveyViewModel.submitAnswers() }
        finishButton.setOnClickListener { surveyViewModel.submitAnswers() }
        surveyViewModel.failed.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.survey_not_saved, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val TAG = "survey"
    }
}
