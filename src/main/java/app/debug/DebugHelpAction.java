package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import navigation.NavigationHelper;

import app.ui.common.NavExtensionsKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;

/**
 * Opens a debug destination by a fixed navigation id from the debug screen.
 */
public final class DebugHelpAction implements Function0 {
    public final DebugFragment fragment;

    public DebugHelpAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
        // Navigation goes through the fragment's own controller.
        NavigationHelper.navigate(2131361877, NavExtensionsKt.getNavBinding(fragment).getController());
        return Unit.INSTANCE;
    }
}
