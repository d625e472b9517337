/*
 * Zero-argument callback whose behavior depends on kind. Kind 0 passes argument as a StoryItem to
 * target as a Function1 and returns Unit. Any other kind returns the result of EnumSerializer.b
 * applied to target and argument.
 */
package app.stories3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.bravevan.domain.model.ui.stories.StoryItem;

import kotlinx.serialization.internal.EnumSerializer;

public final class DispatchingAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchingAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // target and argument are cast according to kind, so a mismatched pair throws
        // ClassCastException when invoked.
        switch (kind) {
            case 0:
                ((Function1) target).invoke((StoryItem) argument);
                return Unit.INSTANCE;
            default:
                return EnumSerializer.b((EnumSerializer) target, (String) argument);
        }
    }
}
