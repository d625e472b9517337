/*
 * Zero-argument action that navigates the given DebugFragment's nav controller to one fixed
 * destination id and returns Unit. The controller is looked up again on every call.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import util.NavigationHelper;

import app.ui.common.NavBindingKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;

public final class DebugHelpAction implements Function0 {
    public final DebugFragment fragment;

    public DebugHelpAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        NavigationHelper.navigate(2131361877, NavBindingKt.getNavBinding(fragment).navController());
        return Unit.INSTANCE;
    }
}
