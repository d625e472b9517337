package app.survey.holder

import com.bravevan.myapplication.databinding.RowSingleAnswerSurveyBinding
import com.bravevan.survey.model.OptionSurvey

/** A single-choice option: checked when it is the selected position; a tap reports (question id, option id, position). */
class BindingSingleAnswerViewHolder(
    private val binding: RowSingleAnswerSurveyBinding,
    private val onSelected: (String, String, Int) -> Unit,
) : BindingViewHolder(binding.root) {

    override fun bind(option: OptionSurvey, selectedPosition: Int) {
        binding.answerOption.text = option.text
        // Set at every bind, so a recycled row does not keep the check of the option it showed
        // before.
        binding.answerOption.isChecked = selectedPosition == bindingAdapterPosition
        binding.answerOption.setOnClickListener {
            onSelected(option.questionId.orEmpty(), option.id, bindingAdapterPosition)
            // Every row is rebound, so each row's check follows selectedPosition again.
            bindingAdapter?.notifyDataSetChanged()
        }
    }
}
