/*
 * Collects static string, parcel and Compose helpers together with one class that serves as a
 * listener event, a record-payload function and a component factory. The kind field is set by
 * whichever constructor is used and selects the branch taken in invoke.
 */
package app.compat;

import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.google.firebase.abt.component.AbtRegistrar;

import node.CompositeKeyHashSetter;

public final class ToStringBooleanHelper implements mediautil.ListenerSet.Event, common.Function, components.ComponentFactory {
    /**
     * Set to 2 or 3 by the event-specific constructors, or to any value by the int constructor;
     * only 2 has its own case in invoke.
     */
    public final int kind;

    public ToStringBooleanHelper(int i) {
        this.kind = i;
    }

    public static binder.RemoteObject readBinderOwner(Parcel parcel) {
        binder.RemoteObject parcelItem = binder.RemoteObject.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled once the binder is read, so the caller must not use it
        // afterwards.
        parcel.recycle();
        return parcelItem;
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String appendBoth(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void applyCompose(int i, androidx.compose.runtime.a_2 composer, int i2, CompositeKeyHashSetter composableAndState) {
        // D(i) runs before x(i2, composableAndState), and this order is kept.
        composer.D(i);
        composer.x(i2, composableAndState);
    }

    public ToStringBooleanHelper(analytics.AnalyticsListener.EventTime eventTime, decoding.DecoderCounters counters) {
        this.kind = 3;
    }

    public ToStringBooleanHelper(int i, long j, analytics.AnalyticsListener.EventTime eventTime) {
        this.kind = 2;
    }

    @Override
    public void invoke(Object obj) {
        analytics.AnalyticsListener listener = (analytics.AnalyticsListener) obj;
        // Both cases only cast and call getClass(), so a null listener throws NullPointerException
        // and a wrong type throws ClassCastException.
        switch (this.kind) {
            case 2:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    @Override
    public Object create(components.ComponentContainer container) {
        // Delegates all construction to AbtRegistrar.a with the given container.
        return AbtRegistrar.a(container);
    }

    @Override
    public Object apply(Object obj) {
        // Casts to data.Record and returns its payload field; a null obj throws
        // NullPointerException.
        return ((data.Record) obj).payload;
    }
}
