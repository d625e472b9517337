/*
 * Click listener shared by several screens, with the action chosen by kind. Kind 0 calls an
 * OpenDebugHolder's listener. Kind 1 advances a SurveyFragment's survey, and any other value calls
 * ShareGiftFragment.handleClick. On the survey path, non-multiple-choice types submit one answer
 * before moving the question index on. Multiple-choice types move the index on and show the next
 * question without submitting.
 */
package app.ui.viewholder;

import android.view.View;

import com.bravevan.myapplication.ui.articles.details.gift.ShareGiftFragment;
import com.bravevan.myapplication.ui.survey.SurveyFragment;
import com.bravevan.survey.model.StartSurveyResponse;
import com.bravevan.survey.model.SurveyQuestion;
import com.bravevan.survey.model.SurveyType;

import app.survey.SurveyAnswer;
import app.survey.SurveyViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KProperty;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (kind) {
            case 0:
                OpenDebugHolder owner = (OpenDebugHolder) target;
                owner.listener.invoke();
                return;
            case 1:
                KProperty<?>[] properties = SurveyFragment.delegatedProperties;
                SurveyFragment fragment = (SurveyFragment) target;
                SurveyViewModel viewModel = fragment.getViewModel();
                // Non-multiple-choice questions submit the current answer before advancing
                if (viewModel.surveyType != SurveyType.MULTIPLE_CHOICES.ordinal()) {
                    SurveyAnswer answer = viewModel.currentAnswer;
                    // With no answer chosen, a SurveyAnswer is built with the value 4 and the
                    // current question's id. The id stays null when the response, its question
                    // list or the question itself is missing.
                    if (answer == null) {
                        String questionId = null;
                        StartSurveyResponse surveyData = viewModel.surveyResponse;
                        if (surveyData != null) {
                            List<SurveyQuestion> questions = surveyData.questions;
                            if (questions != null) {
                                // get throws IndexOutOfBoundsException if questionIndex has
                                // already moved past the last question.
                                SurveyQuestion currentQuestion = questions.get(viewModel.questionIndex);
                                if (currentQuestion != null) {
                                    questionId = currentQuestion.id;
                                }
                            }
                        }
                        answer = new SurveyAnswer(questionId, 4);
                    }
                    viewModel.currentAnswer = answer;
                    answer = viewModel.currentAnswer;
                    String answerText = null;
                    if (answer != null) {
                        answerText = answer.answer;
                    }
                    // Exactly one entry is submitted, keyed by question id; for example, an answer
                    // with id q1 and text yes gives the map {q1=yes}.
                    Map<String, String> map = new LinkedHashMap();
                    SurveyAnswer answerResponse = viewModel.currentAnswer;
                    // A missing answer or a null id falls back to an empty string, so the map
                    // never receives a null key.
                    String questionId = "";
                    if (answerResponse != null) {
                        questionId = answerResponse.questionId;
                        if (questionId == null) {
                            questionId = "";
                        }
                    }
                    map.put(questionId, answerText);
                    viewModel.submitAnswers(map);
                    // Unlike the multiple-choice branch, this path moves the index on without
                    // calling showQuestion.
                    viewModel.questionIndex++;
                } else {
                    // The index moves on before showQuestion is called.
                    viewModel.questionIndex++;
                    viewModel.showQuestion();
                }
                return;
            default:
                // Every kind other than 0 and 1 lands here, so target must be a ShareGiftFragment.
                ShareGiftFragment shareGiftFragment = (ShareGiftFragment) target;
                shareGiftFragment.handleClick();
        }
    }
}
