/*
 * Holds an event's name, origin, parameter Bundle and timestamp. It converts from and to the zzbh
 * parcel form and gives a readable toString.
 */
package app.measurement.events;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbh;

public final class EventSnapshot {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventSnapshot(long timestamp, Bundle params, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    public static EventSnapshot fromParcel(zzbh event) {
        // Parcel fields d, b, a and c become timestamp, params, name and origin, following the
        // constructor's argument order rather than field order.
        return new EventSnapshot(event.d, event.b.n(), event.a, event.c);
    }

    public final zzbh toParcel() {
        // params is copied into a new Bundle, so the parcel and this snapshot do not share one
        // Bundle object.
        return new zzbh(this.name, new zzbf(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public final String toString() {
        String paramsText = this.params.toString();
        StringBuilder sb = new StringBuilder("origin=");
        sb.append(this.origin);
        sb.append(",name=");
        return text.StringConcat.appendAndBuild(this.name, ",params=", paramsText, sb);
    }
}
