/*
 * Click action that opens the story's CTA URL when it is non-blank; otherwise it hands the whole
 * item to the fallback.
 */
package app.stories3

import com.bravevan.domain.model.ui.stories.StoryItem

class OpenLinkAction(
    private val item: StoryItem,
    private val onOpenLink: (String) -> Unit,
    private val onFallback: (StoryItem) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (item.ctaUrl.isNullOrBlank()) {
            onFallback(item)
        } else {
            onOpenLink(item.ctaUrl!!)
        }
    }
}
