package factories

import android.view.View
import adapters.SearchAdapter

/** Builds the row holder of one feed item kind (FeedTypes), over the row layout that kind names. */
interface FeedFactory {
    /**
     * [adapter] is passed so the holder can use its scope and services.
     */
    fun create(view: View, adapter: SearchAdapter): FeedViewHolder
}
