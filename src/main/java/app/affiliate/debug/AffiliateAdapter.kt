/*
 * Shows affiliate strings in a RecyclerView, one row per value. The row whose value matches the
 * string stored under "AFFILIATE_DEBUG" gets a visible icon. Tapping a row passes that row's
 * string to the supplied AffiliateLambda, which does the selection work.
 */
package app.affiliate.debug

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.CampaignPreferences
import app.ui.adapters.ViewInflater
import app.ui.binding.ConstraintTextImageBinding
import com.bravevan.myapplication.R

class AffiliateAdapter(
    val prefs: CampaignPreferences,
    val values: List<String>,
    val listener: AffiliateLambda)
    : RecyclerView.Adapter<AffiliateAdapter.AffiliateViewHolder>() {

    override fun getItemCount(): Int = values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AffiliateViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.constraint_text_image, parent, false)
        return AffiliateViewHolder(ConstraintTextImageBinding.bind(view))
    }

    override fun onBindViewHolder(holder: AffiliateViewHolder, position: Int) {
        val item = values[position]
        val titleText ="Affiliate: $item"
        holder.text.text = titleText
        // When the key is absent, the stored value falls back to "riverbend.example".
        val prefsAffiliate = prefs.preferences.getString("AFFILIATE_DEBUG", "riverbend.example")

        // The match is exact and case-sensitive, so only an item spelled identically to the stored
        // string shows the icon.
        if (item == prefsAffiliate ?: "riverbend.example") {
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }
        // The listener is set again on every bind, so a recycled row sends the value at the
        // position it was last bound to.
        holder.itemView.setOnClickListener {
            listener.invoke(values[position])
        }
    }

    inner class AffiliateViewHolder(binding: ConstraintTextImageBinding) : RecyclerView.ViewHolder(binding.root) {
        val text: TextView = binding.text
        val icon: ImageView = binding.image
    }
}
