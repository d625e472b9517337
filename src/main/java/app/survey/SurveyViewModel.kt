package app.survey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import com.bravevan.survey.model.StartSurveyResponse
import com.bravevan.survey.model.SurveyType
import kotlinx.coroutines.launch
import reporting.ReportingEvent
import survey.datasource.SurveyDataSource
import timber.log.Timber

/**
 * A survey run (the question sheet, shared with its host activity): starts the survey at the survey
 * service for the reader, shows its questions one by one ([question]), saves each answer there and,
 * after the last one, sends [outroEvent] (through [checkOutro]).
 */
class SurveyViewModel(
    private val dataSource: SurveyDataSource,
    private val preferences: CampaignPreferences,
) : ViewModel() {

    /** The campaign's event the survey was started for. */
    var reportingEvent: ReportingEvent? = null
    var introShown = false
    var surveyResponse: StartSurveyResponse? = null
    var questionIndex = 0
    /** The shown question's type, a [SurveyType] ordinal. */
    var surveyType = SurveyType.SINGLE_CHOICES.ordinal
    /** The latest answer of the shown question (for several choices, the latest change). */
    var currentAnswer: SurveyAnswer? = null
    /**
     * The option ids ticked on the shown multiple-choice question, kept in ticking order; cleared
     * for each new question.
     */
    private val checked = LinkedHashSet<String>()
    /**
     * While a save runs, another submit is ignored.
     */
    private var saving = false

    val question = MutableLiveData<QuestionData>()
    val outroEvent = LiveEvent<Unit>()
    val failed = LiveEvent<Unit>()

    /** Starts the survey of [event] (its survey id) and shows its first question. */
    fun startSurvey(event: ReportingEvent) {
        reportingEvent = event
        viewModelScope.launch {
            surveyResponse = try {
                // Any failure here, a failed cast of the reply included, sends failed and leaves
                // the survey unstarted.
                dataSource.startSurvey(event.surveyId!!, preferences.getUserUid()) as StartSurveyResponse
            } catch (e: Exception) {
                Timber.w(e, "Survey %s could not be started", event.surveyId)
                failed.value = Unit
                return@launch
            }
            // Reset so that a restarted survey begins at its first question.
            questionIndex = 0
            showQuestion()
        }
    }

    /** Shows the question at [questionIndex]; past the last one, the outro follows. */
    fun showQuestion() {
        val survey = surveyResponse ?: return
        val current = survey.questions?.getOrNull(questionIndex)
        // Past the last question, or with no questions at all, the outro check runs instead.
        if (current == null) {
            viewModelScope.launch { checkOutro(this@SurveyViewModel) }
            return
        }
        surveyType = current.type
        // The previous question's answers are cleared so they are not saved under this one.
        currentAnswer = null
        checked.clear()
        question.value = QuestionData(
            current.text.orEmpty(),
            current.options.orEmpty().map { it.copy(questionId = current.id) },
            survey.surveyId.orEmpty(),
        )
    }

    /** An answer from the option list. */
    fun answer(answer: SurveyAnswer) {
        // An answer left from an earlier question is not the shown question's.
        if (answer.questionId == null || answer.questionId != surveyResponse?.questions?.getOrNull(questionIndex)?.id) return
        currentAnswer = answer
        if (surveyType == SurveyType.MULTIPLE_CHOICES.ordinal) {
            // A tick adds the id and an untick removes it; the set keeps a repeated tick only
            // once.
            if (answer.status) checked.add(answer.answer!!) else checked.remove(answer.answer)
        }
    }

    /**
     * Saves the shown question's answer at the survey service ({option id: value}: the chosen
     * options, or the written text under the question's one option) and moves to the next question.
     */
    fun submitAnswers() {
        val survey = surveyResponse ?: return
        val current = survey.questions?.getOrNull(questionIndex) ?: return
        val options = current.options.orEmpty()
        val response = LinkedHashMap<String, Any>()
        when (surveyType) {
            SurveyType.SINGLE_CHOICES.ordinal -> currentAnswer?.answer?.let { id ->
                response[id] = options.first { it.id == id }.text.orEmpty()
            }
            // The saved options follow the question's option order, not the ticking order.
            SurveyType.MULTIPLE_CHOICES.ordinal -> options.filter { it.id in checked }.forEach {
                response[it.id] = it.text.orEmpty()
            }
            else -> currentAnswer?.answer?.takeIf { it.isNotBlank() }?.let { response[options.first().id] = it }
        }
        // With nothing answered, or a save still running, nothing is sent and the question stays.
        if (response.isEmpty() || saving) return
        saving = true
        viewModelScope.launch {
            try {
                dataSource.saveResponse(current.id, preferences.getUserUid(), survey.surveyId.orEmpty(), response)
            } catch (e: Exception) {
                Timber.w(e, "Answer to %s could not be saved", current.id)
                failed.value = Unit
                return@launch
            } finally {
                // Cleared on both success and failure, so a failed save can be submitted again.
                saving = false
            }
            // The next question shows only after a successful save; a failure stays on the same
            // question.
            questionIndex++
            showQuestion()
        }
    }
}
