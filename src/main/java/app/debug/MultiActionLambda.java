/*
 * Four actions sit behind one Function0, chosen by kind. Kind 0 shows the DebugFragment's progress
 * dialog and starts observing the trial campaign. Kind 1 handles a gift tap on an article, and
 * kind 2 opens a confirmation dialog on the settings screen. Any other kind sets a MutableState to
 * false.
 */
package app.debug;

import core.Unit;

import functions.Function0;

import reflect.KProperty;

import dialogs.DialogClickListener;

import androidx.lifecycle.Y_2;

import state.MutableState;

import alerts.ContinuationType;

import app.ui.handlers.ObservedCallback;

import app.util.ParcelHelper;

import coroutines.BuildersKt;

import gift.GiftViewModel;
import gift.GiftCoroutine;

import access.AccessState;

import app.storydetails.ArticleDetailsFragment;

import com.bravevan.myapplication.ui.debug.DebugFragment;
import com.bravevan.myapplication.ui.setting.SettingsFragment;

public final class MultiActionLambda implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionLambda(Object obj, int i) {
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
                fragment.getProgressDialog().show();
                fragment.getViewModel().observeTrialCampaign();
                return Unit.INSTANCE;
            case 1:
                ArticleDetailsFragment fragment2 = (ArticleDetailsFragment) target;
                GiftViewModel value = (GiftViewModel) fragment2.adViewModel.getValue();
                AccessState accessState = value.accessState;
                // Readers who are not logged in, or who are subscribed, get a tracked click and a
                // gift coroutine. A logged-in non-subscriber only gets a gift event emitted. For
                // example, a subscribed reader tracks gift_sub_click, and a reader who is not
                // logged in and not subscribed tracks gift_anon_click.
                if (!accessState.isLoggedIn() || accessState.isSubscribed()) {
                    String str = accessState.isSubscribed() ? "gift_sub_click" : "gift_anon_click";
                    value.analytics.track(str, "gift");
                    BuildersKt.launch(Y_2.a(value), null, null, new GiftCoroutine(value, null), 3);
                } else {
                    value.giftEvent.emit(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            case 2:
                KProperty<Object>[] settingsDelegates = SettingsFragment.delegatedProperties;
                SettingsFragment fragment3 = (SettingsFragment) target;
                ContinuationType dialog = new ContinuationType(fragment3.m0());
                ContinuationType.setTitle(dialog, fragment3.m0().getString(2132017267));
                ContinuationType.setMessage(dialog, fragment3.m0().getString(2132017266));
                // The positive button's listener receives both the fragment and the dialog, while
                // the negative button's callback holds only the dialog.
                ContinuationType.setPositiveButton(dialog, 2132017250, new DialogClickListener(1, fragment3, dialog), 2);
                ContinuationType.setNegativeButton(dialog, new ObservedCallback(dialog, 3), 3);
                ParcelHelper.attachLifecycleObserver(dialog, fragment3);
                dialog.show();
                return Unit.INSTANCE;
            default:
                ((MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
