/*
 * Zero-argument action that sends the DebugFragment's nav controller to its own fixed destination
 * id on each call and returns Unit.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import util.NavigationHelper;

import app.ui.common.NavBindingKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;

public final class DebugToastAction implements Function0 {
    public final DebugFragment fragment;

    public DebugToastAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        NavigationHelper.navigate(2131361895, NavBindingKt.getNavBinding(fragment).navController());
        return Unit.INSTANCE;
    }
}
