package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import androidx.recyclerview.widget.RecyclerView;

import work.Task;

import scheduling.Scheduler;

import navigation.NavigationHelper;

import app.ui.common.NavExtensionsKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

/**
 * Kind 0 expects a DebugFragment, 1 a Task, anything else a SettingsFragment.
 */
public final class RefreshLambda implements Function0 {
    public final int kind;
    public final Object target;

    public RefreshLambda(Object obj, int i) {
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
                RecyclerView.Adapter adapter = fragment.getBinding().recyclerView.getAdapter();
                // The list may have no adapter attached yet; then nothing is refreshed.
                if (adapter != null) {
                    adapter.f();
                }
                return Unit.INSTANCE;
            case 1:
                Task task = (Task) target;
                // Null check on the task before scheduling it.
                task.getClass();
                Scheduler.schedule(task);
                return Unit.INSTANCE;
            default:
                KProperty<Object>[] settingsDelegates = SettingsFragment.delegatedProperties;
                NavigationHelper.navigate(2131361879, NavExtensionsKt.getNavBinding((SettingsFragment) target).getController());
                return Unit.INSTANCE;
        }
    }
}
