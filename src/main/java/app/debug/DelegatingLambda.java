package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.A_2;

import remote.Database;

import app.startup.ContextHolder;

import app.ui.common.NavExtensionsKt;

import util.ComposeHelper;

import com.bravevan.myapplication.compose.puzzles.PuzzlesFragment;
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment;
import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.payment.SubscribeFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

/**
 * Kind 0 expects DebugFragment, 1 SubscribeFragment, 2 SettingsFragment, 3 PuzzlesFragment, any
 * other value StoriesDetailsFragment.
 */
public final class DelegatingLambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public DelegatingLambda(int i, Fragment fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Fragment target = fragment;
        switch (kind) {
            case 0:
                KProperty<Object>[] debugDelegates = DebugFragment.bindingDelegates;
                DebugFragment fragment = (DebugFragment) target;
                fragment.getProgressDialog().show();
                DebugViewModel viewModel = fragment.getViewModel();
                ContextHolder contextHolder = viewModel.debugRemoveCampaigns;
                contextHolder.getClass();
                // The device's ANDROID_ID keys its record under devices in the remote database.
                String string = Settings.Secure.getString(contextHolder.context.getContentResolver(), "android_id");
                // Deletes every campaign stored for this device; null means no completion
                // listener.
                Database.getInstance().getReference().child("devices").child(string).child("campaigns").removeValue(null);
                // Re-observes after the delete so the debug screen reflects the cleared campaigns.
                viewModel.observeTrialCampaign();
                return Unit.INSTANCE;
            case 1:
                KProperty<Object>[] subscribeDelegates = SubscribeFragment.bindingProperties;
                SubscribeFragment fragment2 = (SubscribeFragment) target;
                // Reconnects billing so the subscribe screen can retry after a failure.
                fragment2.getViewModel().billingClient.startConnection();
                return Unit.INSTANCE;
            case 2:
                KProperty<Object>[] settingsDelegates = SettingsFragment.delegatedProperties;
                A_2 events = NavExtensionsKt.getNavBinding((SettingsFragment) target).navigator.notificationEvents;
                Unit unit = Unit.INSTANCE;
                // Unit is posted as a signal only; the same instance is returned.
                events.j(unit);
                return unit;
            case 3:
                PuzzlesFragment fragment3 = (PuzzlesFragment) target;
                ComposeHelper.getController(fragment3).reload();
                return Unit.INSTANCE;
            default:
                StoriesDetailsFragment fragment4 = (StoriesDetailsFragment) target;
                // Unlike other branches, returns whatever k0() returns rather than Unit.
                return fragment4.k0();
        }
    }
}
