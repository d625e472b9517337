/*
 * Compose content lambda that renders StoryTitle for one captured StoryItem with its callback. It
 * draws on the Composer it is invoked with and returns Unit.
 */
package app.stories3;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.bravevan.domain.model.ui.stories.StoryItem;

import compose.ChangedFlags;

public final class StoryHeaderComposable implements Function2 {
    public final Function1 callback;
    public final StoryItem storyItem;

    /**
     * The index argument is accepted but not stored.
     */
    public StoryHeaderComposable(int index, Function1 callback, StoryItem storyItem) {
        this.callback = callback;
        this.storyItem = storyItem;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerState = (Composer) composer;
        ((Integer) changed).intValue();
        // Passes the fixed ChangedFlags.update(1) rather than the changed value it received.
        StoryTitleKt.StoryTitle(
            storyItem,
            callback,
            composerState,
            ChangedFlags.update(1)
        );
        return kotlin.Unit.INSTANCE;
    }
}
