/*
 * Opens the article reader for a tapped story and uses the feed as the reader's page list. Ad and
 * Nativo entries are removed. For non-subscribers, premium and subscriber-exclusive stories are
 * removed too, except the tapped one. The remaining ids and the tapped story's position go to the
 * navigator.
 */
package app.feeds

import access.AccessState as UserService
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.navigation.Navigator

class ArticleOpener(
    private val stories: List<StoryItem>,
    private val userService: UserService,
    private val navigator: Navigator
) : (StoryItem) -> Unit {
    override fun invoke(item: StoryItem) {
        var articles = stories.filter { article ->
            val type = article.type
            type !== StoryItemType.AD && type !== StoryItemType.NATIVO
        }
        if (!userService.isSubscribed()) {
            // Non-subscribers page only through free articles, plus the one that was tapped
            articles = articles.filter { article ->
                (article.isPremium != true && !article.isSubscriberExclusive()) || article.id == item.id
            }
        }
        val ids = articles.map { it.id }.toTypedArray()
        // Throws if no remaining story has the tapped id, for example when an ad entry is passed
        // in as the item.
        val index = articles.withIndex().first { it.value.id == item.id }.index
        navigator.openArticleDetailsStatic(ids, index, "undefined")
    }
}
