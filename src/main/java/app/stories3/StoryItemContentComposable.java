/*
 * Compose content lambda that replays StoryCardKt.StoryBody with the modifier, story item,
 * timestamp, scroll position and flag words captured at construction. It draws on the Composer it
 * is invoked with and returns Unit.
 */
package app.stories3;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.bravevan.domain.model.ui.stories.StoryItem;

import compose.ChangedFlags;

import scroll.ScrollPosition;

import ui.ElementModifier;

public final class StoryItemContentComposable implements Function2 {
    public final ElementModifier modifier;
    public final StoryItem storyItem;
    public final long timestamp;
    public final ScrollPosition scrollState;
    public final int flags;
    public final int extraFlags;

    public StoryItemContentComposable(ElementModifier modifier, StoryItem storyItem, long timestamp, ScrollPosition scrollState, int flags, int extraFlags) {
        this.modifier = modifier;
        this.storyItem = storyItem;
        this.timestamp = timestamp;
        this.scrollState = scrollState;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerRef = (Composer) composer;
        ((Integer) changed).intValue();
        // Forces the low bit on before ChangedFlags.update, so flags 6 becomes 7 while flags 7
        // stays 7. extraFlags passes through untouched, and the changed argument is ignored.
        StoryCardKt.StoryBody(
            modifier,
            storyItem,
            timestamp,
            scrollState,
            composerRef,
            ChangedFlags.update(flags | 1),
            extraFlags
        );
        return kotlin.Unit.INSTANCE;
    }
}
