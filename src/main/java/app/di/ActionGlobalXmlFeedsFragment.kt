/*
 * Gives a fixed action id and a new Bundle per read with categoryId, parentId and hideTitle;
 * categoryId defaults to latestNews and hideTitle to false.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravevan.myapplication.R

data class ActionGlobalXmlFeedsFragment(
    val categoryId: String? = "latestNews",
    val parentId: String? = null,
    val hideTitle: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_global_xml_feeds

    override val arguments: Bundle get() = Bundle().apply {
        putString("categoryId", this@ActionGlobalXmlFeedsFragment.categoryId)
        putString("parentId", this@ActionGlobalXmlFeedsFragment.parentId)
        // hideTitle is stored as a boolean, unlike the two string keys above.
        putBoolean("hideTitle", this@ActionGlobalXmlFeedsFragment.hideTitle)
    }
}
