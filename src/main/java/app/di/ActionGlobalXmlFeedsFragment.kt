package app.di

import Q3.S_2
import android.os.Bundle
import com.bravevan.myapplication.R

/**
 * Navigation action to the XML feeds screen; categoryId defaults to latestNews, not null.
 */
data class ActionGlobalXmlFeedsFragment(
    val categoryId: String? = "latestNews",
    val parentId: String? = null,
    val hideTitle: Boolean = false
) : S_2 {
    private val actionId: Int = R.id.action_global_xml_feeds

    override fun b(): Int = actionId

    /**
     * hideTitle is always put, so the destination receives an explicit false by default.
     */
    override fun a(): Bundle = Bundle().apply {
        putString("categoryId", this@ActionGlobalXmlFeedsFragment.categoryId)
        putString("parentId", this@ActionGlobalXmlFeedsFragment.parentId)
        putBoolean("hideTitle", this@ActionGlobalXmlFeedsFragment.hideTitle)
    }
}
