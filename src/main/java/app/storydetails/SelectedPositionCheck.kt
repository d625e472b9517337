/*
 * Returns true only when the active page equals the fragment's pageIndex and, for any position
 * after 0, the previous position is already marked in VisibilityTracker.visibleItems.
 */
package app.storydetails

import app.visibility.VisibilityTracker

class SelectedPositionCheck(
    val host: ArticleDetailsFragment,
    val position: Int
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val currentIndex = host.pageIndex
        val selectedPair = VisibilityTracker.activePage.value
        val isVisible = selectedPair != null && selectedPair.first == currentIndex
        return when {
            !isVisible -> false
            position == 0 -> true
            else -> VisibilityTracker.visibleItems[position - 1] == true
        }
    }
}
