/*
 * Compose content lambda that renders LatestStoriesSection.latestStories for one captured
 * StoryItem and its callback, then returns Unit.
 */
package app.stories3;

import androidx.compose.runtime.Composer;

import com.bravevan.domain.model.ui.stories.StoryItem;

import compose.ChangedFlags;

public final class StoryItemComposable implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 callback;
    public final StoryItem storyItem;

    /**
     * The index argument is accepted but not stored.
     */
    public StoryItemComposable(int index, kotlin.jvm.functions.Function1 callback, StoryItem storyItem) {
        this.callback = callback;
        this.storyItem = storyItem;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerState = (Composer) composer;
        ((Integer) changed).intValue();
        // Passes the fixed ChangedFlags.update(1) rather than the incoming changed value, which is
        // unboxed and then discarded.
        LatestStoriesSection.latestStories(
            storyItem,
            callback,
            composerState,
            ChangedFlags.update(1)
        );
        return kotlin.Unit.INSTANCE;
    }
}
