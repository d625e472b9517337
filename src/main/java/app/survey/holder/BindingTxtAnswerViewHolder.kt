/*
 * Binds a written-answer row of a survey option list: the row's text field reports each edit to
 * the adapter's callback with the option's question id, the full current text and the row
 * position.
 */
package app.survey.holder

import androidx.core.widget.doAfterTextChanged
import com.bravevan.myapplication.databinding.RowWrittenAnswerSurveyBinding
import com.bravevan.survey.model.OptionSurvey

/** A written answer: each change reports (question id, the text, position). */
class BindingTxtAnswerViewHolder(
    private val binding: RowWrittenAnswerSurveyBinding,
    private val onWritten: (String, String, Int) -> Unit,
) : BindingViewHolder(binding.root) {

    override fun bind(option: OptionSurvey, selectedPosition: Int) {
        binding.answerText.doAfterTextChanged {
            // The position is read when the text changes, not when the row is bound, and a null
            // text is passed on as an empty string.
            onWritten(option.questionId.orEmpty(), it?.toString().orEmpty(), bindingAdapterPosition)
        }
    }
}
