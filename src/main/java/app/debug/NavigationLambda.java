/*
 * Three actions, chosen by kind. Kind 0 passes two nulls to handleDeepLink on the DebugFragment's
 * nav binding, and kind 1 invokes a wrapped Function0. Any other kind either refreshes the
 * settings view model or opens the account page through its navigator.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import access.AccessState;

import settings.SettingsViewModel;

import app.ui.common.NavBindingKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

public final class NavigationLambda implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public NavigationLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                DebugFragment fragment = (DebugFragment) target;
                NavBindingKt.getNavBinding(fragment).handleDeepLink(null, null);
                return Unit.INSTANCE;
            case 1:
                // The wrapped callback's return value is dropped, and Unit is returned instead.
                Function0 callback = (Function0) target;
                callback.invoke();
                return Unit.INSTANCE;
            default:
                SettingsFragment fragment2 = (SettingsFragment) target;
                SettingsViewModel viewModel = fragment2.getViewModel();
                AccessState accessState = viewModel.getAccessState();
                // A reader who is not logged in, or who is anonymous, gets a refresh. Only a
                // logged-in, non-anonymous reader has the account page opened.
                if (!accessState.isLoggedIn() || accessState.isAnonymous()) {
                    viewModel.refresh();
                } else {
                    viewModel.getNavigator().openUrl("https://portal.example/myaccount/");
                }
                return Unit.INSTANCE;
        }
    }
}
