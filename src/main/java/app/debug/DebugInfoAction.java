/*
 * Zero-argument action that looks up the DebugFragment's nav controller on each call, navigates it
 * to a fixed destination id and returns Unit.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import util.NavigationHelper;

import app.ui.common.NavBindingKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;

public final class DebugInfoAction implements Function0 {
    public final DebugFragment fragment;

    public DebugInfoAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        NavigationHelper.navigate(2131361871, NavBindingKt.getNavBinding(fragment).navController());
        return Unit.INSTANCE;
    }
}
