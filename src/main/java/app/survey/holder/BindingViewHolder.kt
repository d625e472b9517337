package app.survey.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.survey.model.OptionSurvey

/** A survey option row; [bind] also gets the adapter's selected position (-1 for none). */
abstract class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Called at every bind, also for a recycled row, so it must set all of the row's state.
     */
    abstract fun bind(option: OptionSurvey, selectedPosition: Int)
}
