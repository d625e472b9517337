package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import navigation.NavigationHelper;

import app.ui.common.NavExtensionsKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;

/**
 * Opens a debug destination by a fixed navigation id.
 */
public final class DebugToastAction implements Function0 {
    public final DebugFragment fragment;

    public DebugToastAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
        // The delegate array read above is unused beyond class initialisation.
        NavigationHelper.navigate(2131361895, NavExtensionsKt.getNavBinding(fragment).getController());
        return Unit.INSTANCE;
    }
}
