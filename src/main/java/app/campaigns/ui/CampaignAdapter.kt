package app.campaigns.ui

import app.ui.adapters.ViewInflater
import app.ui.binding.ThreeTextBinding
import model.Campaign
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class CampaignAdapter(val items: List<Campaign>, val clickListener: (Campaign) -> Unit) : RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder>() {
    /**
     * Binding fields are renamed crosswise: titleView holds the binding's second (subtitle) view and
     * typeView its first (title) view, so the "Type" label lands in the layout's title view.
     */
    inner class CampaignViewHolder(binding: ThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {
        val affiliateView = binding.thirdTextView
        val titleView = binding.secondTextView
        val typeView = binding.firstTextView

        /**
         * Adds the text of typeView, the layout's title, to the default description for debugging.
         */
        override fun toString(): String {
            return super.toString() + " '" + typeView.text + "'"
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
        val campaign = items[position]
        holder.titleView.text = campaign.name
        holder.typeView.text = "Type : " + campaign.type
        holder.affiliateView.text = "Affiliate: " + campaign.affiliate
        // A new listener is created on each bind so the click always refers to the campaign now
        // shown at this position (app/stories/ui DispatchingClickListener kind 1).
        holder.itemView.setOnClickListener { clickListener(campaign) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        val view = ViewInflater.inflate(
            parent,
            2131558512,
            parent,
            false
        )
        // Tracks which id is being looked up so the exception names the first view that could not
        // be found.
        var missingId = 2131362065
        val titleView: TextView? = ViewBindings.findChildViewById(view, 2131362065)
        if (titleView != null) {
            missingId = 2131362298
            val subtitleView: TextView? = ViewBindings.findChildViewById(view, 2131362298)
            if (subtitleView != null) {
                missingId = 2131362491
                val dateView: TextView? = ViewBindings.findChildViewById(view, 2131362491)
                if (dateView != null) {
                    val root = view as ConstraintLayout
                    return CampaignViewHolder(ThreeTextBinding(root, titleView, subtitleView, dateView))
                }
            }
        }
        // Reached only when one of the three required TextViews is absent from the inflated
        // layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
