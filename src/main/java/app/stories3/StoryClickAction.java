/*
 * Zero-argument callback that hands the captured StoryItem to the captured Function1 and returns
 * Unit. A click handler can therefore be passed on with the item already bound.
 */
package app.stories3;

import com.bravevan.domain.model.ui.stories.StoryItem;

public final class StoryClickAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final StoryItem storyItem;

    public StoryClickAction(kotlin.jvm.functions.Function1 callback, StoryItem storyItem) {
        this.callback = callback;
        this.storyItem = storyItem;
    }

    @Override
    public final Object invoke() {
        callback.invoke(storyItem);
        return kotlin.Unit.INSTANCE;
    }
}
