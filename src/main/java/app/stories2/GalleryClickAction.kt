/*
 * Handles a click on a story item in one of two ways, chosen by actionType. The value 0 opens
 * GalleryActivity with the item's elements and headline text as extras, and any other value passes
 * the item to context, which is invoked as a callback.
 */
package app.stories2

import android.content.Context
import android.content.Intent
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity

class GalleryClickAction(
    val context: Any,
    val item: StoryItem,
    val actionType: Int
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                val title = item.headlines?.text
                // A missing element list becomes an empty one instead of null.
                val articleElements = ArrayList(item.elements ?: emptyList())
                val context = context as Context
                val intent = Intent(context, GalleryActivity::class.java)
                intent.putParcelableArrayListExtra("items", articleElements)
                intent.putExtra("title", title)
                context.startActivity(intent)
            }

            else -> {
                (context as (StoryItem) -> Unit).invoke(item)
            }
        }
    }
}
