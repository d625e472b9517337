/*
 * Shows a fixed list of interests in a RecyclerView, with one row per item holding a numbered
 * description line and a score line.
 */
package app.debug2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.myapplication.R

class InterestAdapter(private val interests: List<Interest>) :
    RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {


    class  InterestViewHolder( view: View):
        RecyclerView.ViewHolder(view){
        /**
         * requireViewById throws if the inflated layout lacks either id, so item_interest must
         * contain both views.
         */
        val titleView: TextView = itemView.requireViewById(R.id.titleView)
            val scoreView: TextView = itemView.requireViewById(R.id.scoreView)

    }


    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val interest = interests[position]
        // Numbering starts at 1, so position 0 is shown as "1:".
        holder.titleView.text = "  ${position+1}: Name : ${interest.name} Type: ${interest.type}  ID ${interest.id}"
        // A missing score is shown as "N/A" rather than left blank.
        holder.scoreView.text = interest.score?.toString() ?: "N/A"
    }

    override fun getItemCount(): Int = interests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_interest, parent, false)

        return InterestViewHolder(view)
    }
}
