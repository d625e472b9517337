/*
 * Three fragment actions sit behind one Function0, picked by kind. Kind 0 makes the
 * DebugFragment's host activity refresh its content, and kind 1 runs a DebugAction. Any other kind
 * navigates a SettingsFragment's controller to a fixed destination id.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.ui.common.NavBindingKt;

import util.NavigationHelper;

import app.home.MainActivityBase;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

public final class FragmentActionLambda implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public FragmentActionLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                // requireActivity throws if the fragment is not attached. The cast then fails
                // unless the host activity is a MainActivityBase.
                DebugFragment fragment = (DebugFragment) target;
                // The activity reloads its content.
                ((MainActivityBase) fragment.requireActivity()).refreshContent();
                return Unit.INSTANCE;
            case 1:
                DebugAction action = (DebugAction) target;
                action.invoke();
                return Unit.INSTANCE;
            default:
                NavigationHelper.navigate(2131361864, NavBindingKt.getNavBinding((SettingsFragment) target).navController());
                return Unit.INSTANCE;
        }
    }
}
