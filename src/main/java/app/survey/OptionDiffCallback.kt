/*
 * Lets the list adapter compare survey options by id alone.
 */
package app.survey

import androidx.recyclerview.widget.DiffUtil
import com.bravevan.survey.model.OptionSurvey

class OptionDiffCallback : DiffUtil.ItemCallback<OptionSurvey>() {
    /**
     * Contents count as equal whenever ids match, so an option whose other fields change keeps its
     * current row contents.
     */
    override fun areContentsTheSame(oldItem: OptionSurvey, newItem: OptionSurvey): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areItemsTheSame(oldItem: OptionSurvey, newItem: OptionSurvey): Boolean {
        return oldItem.id == newItem.id
    }
}
