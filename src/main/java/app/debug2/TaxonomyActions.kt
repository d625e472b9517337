/*
 * Dispatches on the kind given at construction. Kind 0 shows a taxonomy list, kind 1 sets up the
 * navigation toolbar, and any other kind stores a JSON element in a collector. The target and the
 * argument are cast per branch, so a mismatch throws ClassCastException.
 */
package app.debug2

import android.view.View
import android.widget.ImageView
import app.json.JsonNodeCollector
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.debug.fragments.TaxonomyFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import kotlinx.serialization.json.JsonElement

class TaxonomyActions(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val target = target as TaxonomyFragment
                // A null list leaves the current adapter in place; a non-null list replaces it
                // entirely.
                val taxonomy = p1 as List<Interest>?
                taxonomy?.let {
                    target.viewBinding.recyclerView.adapter = InterestAdapter(taxonomy)
                }
            }

            1 -> {
                val target = target as NavActivity
                val isAtRoot = p1 as Boolean

                // Only the non-root case sets the back icon; at the root, the icon is not touched
                // here.
                if(isAtRoot){
                    target.findViewById<ImageView>(R.id.ic_notification).visibility = View.VISIBLE
                }else {
                    target.toolbar.setNavigationIcon(R.drawable.ic_v2_back)
                    target.findViewById<ImageView>(R.id.ic_notification).visibility = View.GONE

                }
                target.setSupportActionBar(target.toolbar)
                target.toolbar.setNavigationOnClickListener {
                    // On the article details screen, the navigation button opens the avatar bottom
                    // sheet instead of going back.
                    if (target.navController.currentDestination?.id == R.id.articleDetailsFragment) {
                        target.navController.navigate(R.id.mainAvatarBottomSheetFragment)
                    } else {
                        target.onBackPressed()
                    }
                }

                // Each call registers both click listeners again, replacing the ones set before.
                target.findViewById<ImageView>(R.id.ic_notification)
                    .setOnClickListener { target.navController.navigate(R.id.notificationFragment) }
            }

            else -> {
                val target = target as JsonNodeCollector
                val element = p1 as JsonElement
                // last() throws NoSuchElementException when tagStack is empty, so a tag must be
                // pushed before an element arrives.
                target.putElement(target.tagStack.last(), element)
            }
        }
    }
}
