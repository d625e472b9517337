/*
 * Two actions, chosen by kind. Kind 0 redraws the DebugFragment's list by notifying its recycler
 * adapter. Any other kind navigates the settings screen's controller to a fixed destination id,
 * looking the controller up again on each call.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.recyclerview.widget.RecyclerView;

import util.NavigationHelper;

import app.ui.common.NavBindingKt;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

/**
 * Kind 0 expects a DebugFragment, anything else a SettingsFragment. (Kind 1 scheduled a WorkManager
 * task through its internal scheduler, which has no public counterpart; nothing constructed it.)
 */
public final class RefreshLambda implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public RefreshLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                DebugFragment fragment = (DebugFragment) target;
                RecyclerView.Adapter<?> adapter = fragment.getBinding().getRecyclerView().getAdapter();
                // If no adapter has been set yet, getAdapter returns null and nothing is notified.
                if (adapter != null) {
                    // notifyDataSetChanged invalidates every item, because no narrower change
                    // range is available here.
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            default:
                NavigationHelper.navigate(2131361879, NavBindingKt.getNavBinding((SettingsFragment) target).navController());
                return Unit.INSTANCE;
        }
    }
}
