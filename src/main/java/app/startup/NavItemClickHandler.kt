/*
 * Performs one of three unrelated actions chosen by kind, casting target, value and the argument
 * to the types that branch expects. Kind 0 stores an install date string in preferences. Kind 1
 * maps a fractional progress onto a MediaPlayer position. Any other kind handles a navigation
 * drawer item click by selecting the tab and emitting the matching view-model event. A wrong type
 * for any argument throws ClassCastException.
 */
package app.startup

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import app.home.NavViewModel
import app.ui.nav.NavHeaderItem
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.myapplication.ui.navigation.NavActivity

class NavItemClickHandler(
    val kind: Int,
    val target: Any?,
    val value: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val holder = target as PrefsHolder
            val date = value as String
            holder.prefs.installDate = date
            Unit
        }
        1 -> {
            val nextProgress = p1 as Float
            val mp = target as MediaPlayer
            val duration = mp.duration
            // Example: a 200000 ms track at progress 0.25 gives position 50000.
            val newPosition = (duration * nextProgress).toInt()
            val old_val = value as MutableState<Int>

            // The state updates even while paused, so the shown position moves, but the player
            // itself seeks only while playing.
            old_val.value = newPosition
            if (mp.isPlaying) {
                mp.seekTo((nextProgress * mp.duration).toInt())
            }
            Unit
        }

        else -> {
            val model = p1 as NavHeaderItem
            val code = NavActivity.DEFAULT_INDEX
            val binding = target as NavViewModel
            val repository = binding.userRepository
            val fragmentManager = value as NavActivity
            // Clicking the already selected tab just closes the drawer and emits no event.
            if (model.id != repository.selectedTab.id) {
                fragmentManager.drawerLayout.close()
                val viewModel = fragmentManager.viewModel
                val tabRepository = viewModel.userRepository
                tabRepository.selectTab(model.id)
                when (model.id) {
                    "puzzles" -> viewModel.navigateNewsEvent.setValue(Unit)
                    "customAlert" -> viewModel.navigateHomeEvent.setValue(Unit)
                    "readItLater" -> {
                        viewModel.errorMessageEvent.setValue(Unit)
                    }

                    else -> {
                        // Candidates are the top-level tabs, their subcategories and five fixed
                        // tabs. A match whose id starts with link- is treated like no match, and a
                        // toast shows the selected tab's URL.
                        val subCategories = tabRepository.tabs.flatMap { it.subCategories }
                        val list = (tabRepository.tabs + subCategories).toMutableList()
                        list.add(tabRepository.topStoriesTab())
                        list.add(tabRepository.newsTab())
                        list.add(tabRepository.sportsTab())
                        list.add(tabRepository.lifeTab())
                        list.add(tabRepository.latestNewsTab())
                        val tabId = list.firstOrNull { it.id == model.id }?.id
                        if (tabId != null && !tabId.startsWith("link-")) {

                            when (model.id) {
                                "topStories" -> {
                                    viewModel.updatePageType(PageType.APP_INDEX)
                                }
                                "latestNews" -> {
                                    viewModel.dismissEvent.setValue(Unit)
                                    viewModel.homeFeedIndexEvent.setValue(1)
                                    viewModel.currentPageType = PageType.APP_INDEX
                                }
                                else -> {
                                    // The search event carries the selected tab id and its parent
                                    // id, or null when the selected tab is a top story.
                                    viewModel.openSearchEvent.setValue(
                                        Pair(
                                            tabRepository.selectedTabId(),
                                            tabRepository.selectedTab.takeUnless { it.isTopStory }?.parentId
                                        )
                                    )
                                }
                            }
                        } else {
                            viewModel.toastEvent.setValue(tabRepository.selectedTab.url)
                        }
                    }
                }
                // Puzzles leaves the current title in place.
                if (model.id != "puzzles") {
                    fragmentManager.binding.titleView.setText(model.title)
                }
            } else {
                fragmentManager.drawerLayout.close()
            }
            // Returns true for any click, including a repeat click on the current tab.
            true
        }
    }
}
