/*
 * Shows each CampaignListItem's text as one row of a RecyclerView. onCreateViewHolder inflates the
 * row layout and wraps it in an OfflinePingDispatcher binding held by ItemViewHolder.
 * onBindViewHolder then writes the item's text into that binding's request view.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.OfflinePingDispatcher
import campaign.CampaignListItem
import com.bravevan.myapplication.R
import navigation.NavExtensions

class TextListAdapter(val items: List<CampaignListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        ((viewHolder as ItemViewHolder).binding.request as AppCompatTextView).text = items[position].text
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = ListItemInflater.inflate(viewGroup, R.layout.list_item_offline_2, viewGroup, false)
        // A layout without the request view fails at once with a NullPointerException naming the
        // missing resource, instead of failing later at bind time.
        val request = NavExtensions.findChildViewById(view, R.id.request) as AppCompatTextView? ?: run {
            val missingId = view.resources.getResourceName(R.id.request)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        return ItemViewHolder(OfflinePingDispatcher(view as ConstraintLayout, request))
    }

    inner class ItemViewHolder(val binding: OfflinePingDispatcher): RecyclerView.ViewHolder(binding.source as ConstraintLayout)
}
