package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], at most [rounds] times (the app loads on other threads too). */
fun waitFor(rounds: Int, done: () -> Boolean) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Runs the main looper until [until], at most 150 times, and goes on either way (for a screen to settle). */
fun settle(until: () -> Boolean = { false }) {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(20)
    }
}

/** The texts that [view] and the views and Compose content under it show. */
fun texts(view: View): List<String> {
    if (view is ViewRootForTest) {
        // Robolectric draws nothing, and Compose lays out changed content when it draws.
        view.measureAndLayoutForTest()
        return view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }
    val own = (view as? TextView)?.text?.toString()
    val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
    return listOfNotNull(own) + children.orEmpty()
}

/** Clicks the Compose node under [view] that shows [text], as a tap on it would (its nearest clickable node). */
fun click(view: View, text: String) {
    val root = findComposeRoot(view, text)!!
    var node: androidx.compose.ui.semantics.SemanticsNode? = root.semanticsOwner.getAllSemanticsNodes(false)
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    while (node != null && node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Scrolls the innermost lazy list under [view] that holds [text] to its item [index], as a swipe would. */
fun scrollTo(view: View, text: String, index: Int) {
    fun androidx.compose.ui.semantics.SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
    findComposeRoot(view, text)!!.semanticsOwner.getAllSemanticsNodes(false)
        .last { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex) != null && text in it.texts() }
        .config[androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex].action!!.invoke(index)
    shadowOf(Looper.getMainLooper()).idle()
}

private fun findComposeRoot(view: View, text: String): ViewRootForTest? = when {
    view is ViewRootForTest -> view.takeIf { text in texts(it as View) }
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeRoot(view.getChildAt(it), text) }
    else -> null
}

/** The rows [list] shows, each with its texts (laid out as on a phone). */
fun rows(list: RecyclerView): List<Pair<View, List<String>>> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return (0 until list.childCount).map { list.getChildAt(it) }.map { it to texts(it) }
}
