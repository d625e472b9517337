package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import navigation.NavigationHelper;

import app.ui.common.NavExtensionsKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;

/**
 * Opens one debug destination from the debug screen by a fixed navigation id.
 */
public final class DebugInfoAction implements Function0 {
    public final DebugFragment fragment;

    public DebugInfoAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
        // The delegate array read above only triggers class initialisation.
        NavigationHelper.navigate(2131361871, NavExtensionsKt.getNavBinding(fragment).getController());
        return Unit.INSTANCE;
    }
}
