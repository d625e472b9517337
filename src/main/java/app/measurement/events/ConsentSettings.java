/*
 * Holds either a map from each zzjw consent type to its source or an application context, chosen
 * by the constructor and recorded in variant. The map form is filled from numeric codes or from
 * sources directly. toString serializes it as "1" followed by the source code of every zzjw type
 * in enum order, using UNSET for types with no entry.
 */
package app.measurement.events;

import android.app.Service;
import android.content.Context;

import com.google.android.gms.measurement.internal.zzjw;

import java.util.EnumMap;

public final class ConsentSettings {
    // 0: data maps each consent type to its source; 1: data is the application context.
    public final int variant;
    public final Object data;

    public ConsentSettings() {
        this.variant = 0;
        this.data = new EnumMap(zzjw.class);
    }

    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any other code
     * stores UNSET. Only the map variant may call this, since data is cast to EnumMap.
     */
    public void setStatusFromCode(zzjw type, int code) {
        ConsentSource consentSource = ConsentSource.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    consentSource = ConsentSource.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        consentSource = ConsentSource.INITIALIZATION;
                    }
                } else {
                    consentSource = ConsentSource.API;
                }
            } else {
                consentSource = ConsentSource.API;
            }
        } else {
            consentSource = ConsentSource.TCF;
        }
        ((EnumMap) this.data).put(type, consentSource);
    }

    public void setStatus(zzjw type, ConsentSource consentSource) {
        ((EnumMap) this.data).put(type, consentSource);
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 0:
                // With three types where only the second has a source, the text would be "1" plus
                // UNSET's code, that source's code, then UNSET's code again.
                StringBuilder sb = new StringBuilder("1");
                for (zzjw type : zzjw.values()) {
                    ConsentSource consentSource = (ConsentSource) ((EnumMap) this.data).get(type);
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET;
                    }
                    sb.append(consentSource.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The context variant requires a non-null service whose application context is non-null; the
     * map methods must not be called on it.
     */
    public ConsentSettings(Service service) {
        this.variant = 1;
        util.Checks.checkNotNull(service);
        Context applicationContext = service.getApplicationContext();
        util.Checks.checkNotNull(applicationContext);
        this.data = applicationContext;
    }

    /**
     * putAll copies the given entries into a new EnumMap, so later changes to the argument map are
     * not seen here.
     */
    public ConsentSettings(EnumMap enumMap) {
        this.variant = 0;
        this.data = new EnumMap(zzjw.class);
        ((EnumMap) this.data).putAll(enumMap);
    }
}
