package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import app.ui.common.NavExtensionsKt;

import navigation.NavigationHelper;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

/**
 * One Function0 shared by several call sites; kind selects the branch and target must be the
 * matching type, or the cast throws ClassCastException.
 */
public final class FragmentActionLambda implements Function0 {
    public final int kind;
    public final Object target;

    public FragmentActionLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                // Reads the delegate array only to force class initialisation; the local is
                // unused.
                KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
                DebugFragment fragment = (DebugFragment) target;
                NavExtensionsKt.getNavBinding(fragment).reloadData();
                return Unit.INSTANCE;
            case 1:
                DebugAction action = (DebugAction) target;
                action.invoke();
                return Unit.INSTANCE;
            default:
                KProperty<Object>[] settingsDelegates = SettingsFragment.delegatedProperties;
                // Navigates by a fixed navigation resource id from the settings screen.
                NavigationHelper.navigate(2131361864, NavExtensionsKt.getNavBinding((SettingsFragment) target).getController());
                return Unit.INSTANCE;
        }
    }
}
