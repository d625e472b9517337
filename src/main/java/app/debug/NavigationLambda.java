package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import access.AccessState;

import settings.SettingsViewModel;

import app.ui.common.NavExtensionsKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

/**
 * Kind picks the branch: 0 expects a DebugFragment, 1 any Function0, any other value a
 * SettingsFragment.
 */
public final class NavigationLambda implements Function0 {
    public final int kind;
    public final Object target;

    public NavigationLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
                DebugFragment fragment = (DebugFragment) target;
                // Both navigate arguments are null here.
                NavExtensionsKt.getNavBinding(fragment).navigate(null, null);
                return Unit.INSTANCE;
            case 1:
                Function0 callback = (Function0) target;
                callback.invoke();
                return Unit.INSTANCE;
            default:
                KProperty<Object>[] settingsDelegates = SettingsFragment.delegatedProperties;
                SettingsFragment fragment2 = (SettingsFragment) target;
                SettingsViewModel viewModel = fragment2.getViewModel();
                AccessState accessState = viewModel.accessState;
                // Logged-out or anonymous users get a refresh; only a logged-in, non-anonymous
                // user is sent to the account web page.
                if (!accessState.isLoggedIn() || accessState.isAnonymous()) {
                    viewModel.refreshAction.refresh();
                } else {
                    // getClass() acts as a null check, throwing before the URL opens if account is
                    // null.
                    viewModel.account.getClass();
                    viewModel.navigator.openUrl("https://portal.example/myaccount/");
                }
                return Unit.INSTANCE;
        }
    }
}
