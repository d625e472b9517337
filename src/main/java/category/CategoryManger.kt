/*
 * Tracks the selected navigation tab and turns synced categories into a navigation list for
 * subscribers. Selecting by id checks a fixed set of built-in tabs first, then the synced tabs and
 * their subcategories. getCategories loads the tabs from the repository once and caches them in
 * tabs. Each time it is called, it emits a CategoryLoaded, built by buildTabs, through events.
 * selectedPath reads the selectedTab left by the last selectTab call.
 */
package category

import app.category.Category2
import com.bravevan.domain.model.ui.categories.TabType
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import common.CoroutineContextHolder
import sync.CategorySync
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.ui.nav.ItemModel
import app.ui.nav.NavChildItem
import app.ui.nav.NavHeaderItem
import app.ui.nav.NavSeparator
import app.ui.nav.OptionModel

class CategoryManager(
    private val repository: CategorySync,
    analytics: AnalyticsConfig,
    private val alertSettings: AdvanceRemoteConfig,
    private val scope: CoroutineContextHolder,
) {
    /**
     * This flow has no replay or buffer, so a state emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<CategoryState>()
    /**
     * These built-in tabs are checked before the synced ones when a tab is selected by id.
     */
    private val tabsById =
        mapOf(
            "latestNews" to latestNewsTab(),
            "topStories" to topStoriesTab(),
            "news" to newsTab(),
            "life" to lifeTab(),
            "sports" to sportsTab(),
            "readItLater" to Category2(
                id = "readItLater",
                name = "Reading list",
                enabled = true,
                subCategories = emptyList(),
                parentId = null,
                toolbarTitle = "Reading list",
                isTopStory = false
            )
        )
    var tabs: List<Category2> = emptyList()
        private set
    var selectedTab = topStoriesTab()

    /** The selected tab, under the name the destination listener uses. */
    val selected: Category2
        get() = selectedTab

    /**
     * Any tab flagged isTopStory reports "topStories". Here that includes life, news and sports,
     * so selecting "sports" yields "topStories".
     */
    fun selectedTabId(): String = if (selectedTab.isTopStory) "topStories" else selectedTab.id

    /**
     * Top-story tabs and tabs without a parentId map to their id alone. Otherwise parentId and id
     * are joined with no separator: parentId "a" and id "b" give "/ab". A leading slash is added
     * when it is missing.
     */
    fun selectedPath(): String {
        val prefix = if (selectedTab.isTopStory) null else selectedTab.parentId
        val path = if (prefix == null) {
            when (selectedTabId()) {
                "topStories" -> "/topStories"
                "latestNews" -> "/latestNews"
                else -> selectedTabId()
            }
        } else {
            "${if (selectedTab.isTopStory) null else selectedTab.parentId}${selectedTabId()}"
        }
        return if (path.startsWith("/")) path else "/$path"
    }

    fun selectCategory(categoryId: String) = selectTab(categoryId)

    fun selectTab(tabId: String) {
        // Lookup order is the built-in map, then the synced top-level tabs, then their
        // subcategories. An unknown id falls back to a new top stories tab rather than keeping the
        // old selection.
        selectedTab = tabsById[tabId]
            ?: tabs.firstOrNull { it.id == tabId }
            ?: tabs.flatMap { it.subCategories }.firstOrNull { it.id == tabId }
                    ?: topStoriesTab()
    }

    /**
     * Fixed entries are inserted at index 0 in reverse order. The list therefore starts with top
     * stories, latest news, reading list, puzzles, custom alerts when enabled and a separator,
     * followed by the synced categories.
     */
    private fun buildTabs(nav: List<Category2>): ArrayList<*> {
        // Categories without subcategories become plain options, and the rest become items that
        // list their children.
        val navigationItems = nav.map { category ->
            if (category.subCategories.isEmpty()) {
                OptionModel(id = category.id, name = category.name)
            } else {
                ItemModel(
                    id = category.id,
                    name = category.name,
                    subcategories = category.subCategories.map {
                        NavChildItem(
                            id = it.id,
                            name = it.name
                        )
                    }
                )
            }
        }.toMutableList()

        if (alertSettings.isCustomAlertEnabled()) {
            navigationItems.add(0, NavSeparator())
            navigationItems.add(0, OptionModel("customAlert", "Custom Alerts"))
        } else {
            navigationItems.add(0, NavSeparator())
        }

        navigationItems.add(0, OptionModel("puzzles", "Puzzles"))
        navigationItems.add(0, OptionModel("readItLater", "Reading list"))
        latestNewsTab().let { navigationItems.add(0, OptionModel(it.id, it.name)) }
        topStoriesTab().let { navigationItems.add(0, OptionModel(it.id, it.name)) }

        (navigationItems.firstOrNull() as NavHeaderItem?)?.isExpanded = true
        return ArrayList(navigationItems)
    }

    private fun broadcastEvent(state: CategoryState) {
        // Each emission runs in its own coroutine, so the caller never waits on collectors.
        scope.launch { events.emit(state) }
    }

    fun getCategories() {
        scope.launch {
            // Cached tabs are reused without another sync, so only calls made while tabs is empty
            // collect from the repository.
            if (tabs.isNotEmpty())
                broadcastEvent(CategoryState.CategoryLoaded(buildTabs(tabs)))
            else
                repository.sync.getCategories().collect { result ->
                    if (result is Resource.Success<*>) {
                        tabs = result.data as List<Category2>
                        broadcastEvent(CategoryState.CategoryLoaded(buildTabs(tabs)))
                    }
                }
        }
    }

    /**
     * Each call builds a new instance, which serves as the default and fallback selection.
     */
    fun topStoriesTab() = Category2(
        "topStories",
        "Home",
        enabled = true,
        emptyList(),
        null,
        "Top Stories",
        true,
        TabType.TOP_STORIES
    )

    fun latestNewsTab() = Category2(
        "latestNews",
        "Latest news",
        enabled = true,
        emptyList(),
        null,
        "Latest news",
        false,
        TabType.LATEST_NEWS
    )

    fun lifeTab() = Category2(
        "life",
        "Life",
        enabled = true,
        emptyList(),
        null,
        "Life",
        true,
        TabType.LIFE
    )

    fun newsTab() = Category2(
        "news",
        "News",
        enabled = true,
        emptyList(),
        null,
        "News",
        true,
        TabType.NEWS
    )

    fun sportsTab() = Category2(
        "sports",
        "Sports",
        enabled = true,
        emptyList(),
        null,
        "Sports",
        true,
        TabType.SPORTS
    )
}
