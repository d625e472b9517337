/*
 * Performs two unrelated jobs chosen by kind. Kind 0 handles the device's first-install date
 * snapshot: it writes today's date when the node is absent and saves the date to preferences. Any
 * other kind builds a scrollable puzzles panel around a supplied WebView. Holder and listener
 * change meaning with kind: a PrefsHolder and a DatabaseReference for kind 0, and a WebView and a
 * close callback otherwise.
 */
package app.startup

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import dates.DateFormats
import com.bravevan.myapplication.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import org.joda.time.DateTime

class PuzzlesPanelFactory(
    val kind: Int,
    val holder: Any?,
    val listener: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val it = p1 as DataSnapshot
            val holder1 = holder as PrefsHolder
            if (!it.exists()) {
                val date = DateFormats.dayFormatter.print(DateTime())
                val query = listener as DatabaseReference
                // Preferences update only after the write succeeds, through kind 0 of
                // NavItemClickHandler; a failed write leaves them unset.
                query.setValue(date)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { NavItemClickHandler(0, holder1, date)(it) }
                    .addOnFailureListener {}
            } else {
                // An existing value must be a String, or the cast throws.
                holder1.prefs.installDate = it.value as String
            }
            Unit
        }

        else -> {
            val context = p1 as Context
            // Create root ScrollView
            val scrollView = NestedScrollView(context, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Fill-viewport stretches short content to the full height of the scroll view.
                isFillViewport = true
            }

            // Create content layout
            val contentLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Create header with close button
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val closeButton = ImageView(context).apply {
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_close))
                setPadding(40, 40, 40, 40)
                // The listener is cast when the button is built, so a non-function listener fails
                // here rather than on click.
                val closeListener = listener as () -> Unit
                setOnClickListener {
                    closeListener()
                }
            }
            // The close button is added first, so it sits at the start of the header row, before
            // the title.
            header.addView(closeButton)

            val titleView = TextView(context).apply {
                text = "Puzzles & Games"
                textSize = 18f
                setTypeface(null, Typeface.BOLD)
                setTextColor(context.getColor(R.color.white))
            }
            header.addView(titleView)

            contentLayout.addView(header)

            // The WebView must have no parent yet, because adding a view that already has a parent
            // throws IllegalStateException.
            val webWebView = holder as WebView
            contentLayout.addView(webWebView)

            scrollView.addView(contentLayout)

            // Returns the scroll view, which holds the header and then the WebView in one vertical
            // layout.
            scrollView
        }
    }
}
