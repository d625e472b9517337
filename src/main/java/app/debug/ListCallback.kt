/*
 * Invoking a ListCallback runs one of six list or navigation callbacks chosen by kind, casting
 * owner and value to the types that branch needs. Branches 0 to 4 return Unit after acting on a
 * fragment or activity. The else branch returns whatever ContextualSerializer.b yields for the
 * node.
 */
package app.debug

import android.widget.Toast
import app.ui.common.getNavBinding
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import app.di.XmlFeedsAction
import app.storydetails.ArticleDetailsFragment
import app.ui.interest.InterestListAdapter
import kotlinx.serialization.ContextualSerializer
import shared.BaseActivity

class ListCallback(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val host = owner
        return when (kind) {
            0 -> {
                value as Unit
                val frag = host as DebugFragment
                frag.progressDialog.dismiss()
                // The loading state ends before the toast reports that the text input was null.
                Toast.makeText(frag.m0(), "Edit text is null", Toast.LENGTH_LONG).show()
                Unit
            }
            1 -> {
                value as List<*>
                val frag = host as SearchInterestFragment
                // The adapter is stored on the fragment first and then attached, so frag.adapter
                // and the recycler view always share one instance.
                frag.adapter = InterestListAdapter(value, frag.itemListener)
                frag.binding.recyclerView.adapter = frag.adapter
                Unit
            }
            2 -> {
                value as Unit
                val frag = host as ArticleDetailsFragment
                getNavBinding(frag).navController()
                    .b(XmlFeedsAction(frag.article.articleId.toString()))
                Unit
            }
            3 -> {
                value as Unit
                (host as BaseActivity).onRetryClicked()
                Unit
            }
            4 -> {
                value as Unit
                (host as NavActivity).navigator().openSection("Other")
                Unit
            }
            else -> {
                val node = value as tk.a_2
                val builder: ContextualSerializer = host as ContextualSerializer

                ContextualSerializer.b(builder, node)
            }
        }
    }
}
