package visibility

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Which page of the article pager is on screen: the page and whether it is visible, set when a
 * page is resumed or paused.
 */
object PageVisibility {
    /**
     * Null until a page first becomes visible. After that it holds the last visible page, or that
     * same page marked as paused.
     */
    val activePage: MutableState<Pair<Int, Boolean>?> = mutableStateOf(null)

    fun setVisible(page: Int, visible: Boolean) {
        // A page that is paused only clears the state if it is the one recorded as visible.
        if (visible || activePage.value?.first == page) activePage.value = page to visible
    }
}
