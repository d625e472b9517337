/*
 * Shows story items as rows inflated from row_gallery_image, with Coil loading each item's image
 * and the caption text set from the item. Screen tracking happens when the adapter is attached,
 * not per row.
 */
package n7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.tracking.AnalyticsTracker
import coil.load
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R

/** The gallery's images, each with its caption; opening the gallery is reported once. */
class GalleryAdapter(
    private val items: ArrayList<StoryItem>,
    private val analytics: AnalyticsTracker,
) : RecyclerView.Adapter<GalleryAdapter.ImageHolder>() {

    /**
     * Runs on every attach to a RecyclerView, so attaching this adapter to a second list tracks
     * the gallery screen again.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        analytics.trackScreen("gallery")
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_gallery_image, parent, false))

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val item = items[position]
        holder.image.load(item.image)
        holder.caption.text = item.caption
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.galleryImage)
        val caption: TextView = view.requireViewById(R.id.galleryCaption)
    }
}
