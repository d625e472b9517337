/*
 * Shows one question's options as rows of one of three kinds and publishes the latest answer as a
 * StateFlow. The row kind comes from each option's type; each row's callback records the tapped
 * position, updates the shared ticked set for multiple choice, and emits a SurveyAnswer.
 * Submitting a new list clears both the position and the ticks.
 */
package app.survey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.survey.holder.BindingMultiAnswerViewHolder
import app.survey.holder.BindingSingleAnswerViewHolder
import app.survey.holder.BindingTxtAnswerViewHolder
import app.survey.holder.BindingViewHolder
import com.bravevan.myapplication.databinding.RowMultiAnswerSurveyBinding
import com.bravevan.myapplication.databinding.RowSingleAnswerSurveyBinding
import com.bravevan.myapplication.databinding.RowWrittenAnswerSurveyBinding
import com.bravevan.survey.model.OptionSurvey
import com.bravevan.survey.model.SurveyType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SurveyAdapter : ListAdapter<OptionSurvey, RecyclerView.ViewHolder>(OptionDiffCallback()) {

    /**
     * Starts as an empty SurveyAnswer; a StateFlow drops a value equal to the current one, so
     * tapping the same single-choice option twice reaches collectors once.
     */
    private val _answers = MutableStateFlow(SurveyAnswer())
    val answerState = _answers.asStateFlow()
    /**
     * -1 means no row picked; callbacks change it without notifying, so rows see the new value
     * only when next bound.
     */
    private var selectedPosition = -1
    /** The ticked options of the shown multiple-choice question. */
    private val checkedOptions = HashSet<String>()

    override fun submitList(list: MutableList<OptionSurvey>?) {
        super.submitList(list)
        // Cleared after handing over the list so the next question's rows don't inherit the
        // previous position or ticks.
        selectedPosition = -1
        checkedOptions.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // type must hold a SurveyType ordinal; any value other than the single- and
        // multiple-choice ordinals gets a written-answer row.
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SurveyType.SINGLE_CHOICES.ordinal) {
            RowSingleAnswerSurveyBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                BindingSingleAnswerViewHolder(this) { questionId, option, position ->
                    selectedPosition = position
                    val answer = SurveyAnswer(questionId, option)
                    // tryEmit on a MutableStateFlow always succeeds, since it just replaces the
                    // value.
                    _answers.tryEmit(answer)
                }
            }
        } else if (viewType == SurveyType.MULTIPLE_CHOICES.ordinal) {
            RowMultiAnswerSurveyBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                // The holder receives the adapter's own set instance; this callback is what adds
                // and removes entries.
                BindingMultiAnswerViewHolder(this, checkedOptions) { questionId, option, status, position ->
                    selectedPosition = position
                    // Ticking an already ticked option or unticking an unticked one leaves the set
                    // unchanged.
                    if (status) checkedOptions.add(option) else checkedOptions.remove(option)
                    // status carries the tick state, e.g. unticking "A" emits
                    // SurveyAnswer(questionId, "A", false).
                    val answer = SurveyAnswer(questionId, option, status)
                    _answers.tryEmit(answer)
                }
            }
        } else {
            RowWrittenAnswerSurveyBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                BindingTxtAnswerViewHolder(this) { questionId, txt, position ->
                    selectedPosition = position
                    val answer = SurveyAnswer(questionId, txt)
                    _answers.tryEmit(answer)
                }
            }
        }
    }

    /**
     * Every row gets the adapter's selectedPosition; the cast throws if a holder isn't a
     * BindingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).bind(getItem(position), selectedPosition)
    }
}
