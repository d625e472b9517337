package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.provider.Settings;

import androidx.fragment.app.Fragment;
import com.google.firebase.database.FirebaseDatabase;

import app.startup.ContextHolder;

import events.NotificationEvent;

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
                DebugFragment fragment = (DebugFragment) target;
                fragment.getProgressDialog().show();
                DebugViewModel viewModel = fragment.getViewModel();
                ContextHolder contextHolder = viewModel.getDebugRemoveCampaigns();
                contextHolder.getClass();
                // The device's ANDROID_ID keys its record under devices in the remote database.
                String string = Settings.Secure.getString(contextHolder.getContext().getContentResolver(), "android_id");
                // Deletes every campaign stored for this device, with no completion listener.
                FirebaseDatabase.getInstance().getReference().child("devices").child(string).child("campaigns").removeValue();
                // Re-observes after the delete so the debug screen reflects the cleared campaigns.
                viewModel.observeTrialCampaign();
                return Unit.INSTANCE;
            case 1:
                SubscribeFragment fragment2 = (SubscribeFragment) target;
                // Reconnects billing so the subscribe screen can retry after a failure: the
                // sheet restores the reader's purchases.
                fragment2.getViewModel().billingClient.startConnection();
                return Unit.INSTANCE;
            case 2:
                // A notification-settings change is announced on the app's bus (the settings
                // screen's view model holds it); Unit is returned.
                ((SettingsFragment) target).getViewModel().getNotificationsBus().publish(NotificationEvent.Changed.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                PuzzlesFragment fragment3 = (PuzzlesFragment) target;
                ComposeHelper.getController(fragment3).reload();
                return Unit.INSTANCE;
            default:
                StoriesDetailsFragment fragment4 = (StoriesDetailsFragment) target;
                // Unlike other branches, returns the fragment's activity rather than Unit.
                return fragment4.requireActivity();
        }
    }
}
