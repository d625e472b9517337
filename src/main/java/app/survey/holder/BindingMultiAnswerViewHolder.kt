package app.survey.holder

import com.bravevan.myapplication.databinding.RowMultiAnswerSurveyBinding
import com.bravevan.survey.model.OptionSurvey

/** A multiple-choice option: ticked when it is in [checked]; a tap reports (question id, option id, checked or not, position). */
class BindingMultiAnswerViewHolder(
    private val binding: RowMultiAnswerSurveyBinding,
    private val checked: Set<String>,
    private val onChecked: (String, String, Boolean, Int) -> Unit,
) : BindingViewHolder(binding.root) {

    override fun bind(option: OptionSurvey, selectedPosition: Int) {
        binding.answerOption.text = option.text
        binding.answerOption.isChecked = option.id in checked
        binding.answerOption.setOnClickListener {
            onChecked(option.questionId.orEmpty(), option.id, binding.answerOption.isChecked, bindingAdapterPosition)
        }
    }
}
