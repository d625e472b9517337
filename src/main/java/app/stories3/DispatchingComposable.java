/*
 * Compose content lambda that renders one of two screens, chosen by kind. Kind 0 renders StoryCard
 * for a StoryItem with two Function1 callbacks. Any other kind calls PuzzlesListScreen on a
 * PuzzlesFragment with a FilterState and a PuzzleDetailViewModel. In both cases it draws on the
 * Composer it is invoked with and returns Unit.
 */
package app.stories3;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import state.FilterState;

import com.bravevan.domain.model.ui.stories.StoryItem;
import com.bravevan.myapplication.compose.puzzles.PuzzlesFragment;
import app.puzzle.PuzzleDetailViewModel;

import compose.ChangedFlags;

public final class DispatchingComposable implements Function2 {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The index argument is accepted but not stored.
     */
    public DispatchingComposable(Object target, Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composerState = (Composer) composer;
        ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                StoryCard.StoryCard((StoryItem) target, (Function1) first, (Function1) second, composerState, ChangedFlags.update(1));
                return kotlin.Unit.INSTANCE;
            default:
                int mask = ChangedFlags.update(1);
                // In this branch first must be a FilterState and second a PuzzleDetailViewModel,
                // or the casts throw ClassCastException.
                FilterState filterState = (FilterState) first;
                PuzzleDetailViewModel viewModel = (PuzzleDetailViewModel) second;
                ((PuzzlesFragment) target).PuzzlesListScreen(filterState, viewModel, composerState, mask);
                return kotlin.Unit.INSTANCE;
        }
    }
}
