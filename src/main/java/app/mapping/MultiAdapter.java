/*
 * Packs several small callbacks into one class, with the kind field deciding which behaviour
 * lookup, apply and invoke take. Kind 2 resolves a component through DatabaseRegistrar, and any
 * other kind builds a VersionPublisher. Kind 1 formats a named value as text, and any other kind
 * filters in-app message content. The selection adjuster, stage dispatcher and identity curve
 * ignore kind. The static helpers are stand-alone arithmetic, list and string utilities.
 */
package app.mapping;

import androidx.compose.foundation.text.selection.CrossStatus;

import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import playback.PlaybackListener;

import selection.EmbedTypeConverter;

import java.util.ArrayList;
import java.util.Set;

public final class MultiAdapter implements Curve, functions.Mapper, components.ComponentProvider, util.ListenerList.Event, events.ListenerGroup.Event, selection.SelectionAdjuster, reactive.Transform, v4.Stage.Dispatcher {

    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Integer division truncates before the quotient is doubled, so value 7, divisor 2 and addend
     * 1 give quotient 3 and result 7; a divisor of 0 throws ArithmeticException.
     */
    public static int twiceQuotientPlus(int value, int divisor, int addend) {
        int quotient = value / divisor;
        return quotient + quotient + addend;
    }

    /**
     * Runs L1_2.g on the type's name, count and list before the read, and list.get throws
     * IndexOutOfBoundsException for an index outside the list.
     */
    public static Object checkedGet(zzbl type, int count, ArrayList list, int index) {
        L1_2.g(type.name(), count, list);
        return list.get(index);
    }

    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    @Override
    public final Object lookup(components.ComponentRegistry registry) {
        switch (this.kind) {
            case 2:
                return DatabaseRegistrar.a(registry);
            default:
                // Collects every registered VersionEntry and pairs the set with the single shared
                // VersionRegistry.
                Set index = registry.index(components.QualifiedType.of(versions.VersionEntry.class));
                versions.VersionRegistry QClass = versions.VersionRegistry.instance;
                if (QClass == null) {
                    // The field is read again inside the lock, so a thread that waited for the
                    // lock reuses the instance another thread stored instead of creating a second
                    // one.
                    synchronized (versions.VersionRegistry.class) {
                        QClass = versions.VersionRegistry.instance;
                        if (QClass == null) {
                            QClass = new versions.VersionRegistry();
                            versions.VersionRegistry.instance = QClass;
                        }
                    }
                }
                return new versions.VersionPublisher(index, QClass);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                {
                    player.NamedValue entry = (player.NamedValue) obj;
                    // Joins name and value with a colon and a space, so name "rate" and value 2
                    // give "rate: 2".
                    return entry.name + ": " + entry.value;
                }
            default:
                {
                    CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
                    results.Outcome outcome;
                    // Only banner, image-only, modal and card content is wrapped in an Outcome;
                    // every other message type is logged as filtered and yields
                    // EmptyOutcome.INSTANCE.
                    switch (content.b().f()) {
                        case BANNER:
                        case IMAGE_ONLY:
                        case MODAL:
                        case CARD:
                            outcome = results.Outcome.of(content);
                            break;
                        default:
                            kotlinx.serialization.internal.r_2.g("Filtering non-displayable message");
                            outcome = outcomes.EmptyOutcome.INSTANCE;
                            break;
                    }
                    return outcome;
                }
        }
    }

    @Override
    public final selection.SelectionRange adjust(final EmbedTypeConverter cameraPositionState) {
        selection.SelectionInfo info = cameraPositionState.info;
        // Start and end are both turned into anchors through the same SelectionInfo, and the last
        // flag is true only when the cross status is CROSSED.
        return new selection.SelectionRange(info.anchorFor(info.start), info.anchorFor(info.end), cameraPositionState.crossStatus() == CrossStatus.CROSSED);
    }

    @Override
    public final void call(v4.Stage.Listener listener, v4.Stage stage, boolean flag) {
        // Only the stage is passed on to the listener.
        listener.onStage(stage);
    }

    @Override
    public final double evaluate(double d) {
        // Identity curve: each input comes back unchanged, so 0.5 maps to 0.5.
        return d;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 4 resets a PlaybackListener. Each branch casts obj to its kind's listener type, so
        // a listener of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 3:
                ((player.Player.Listener) obj).getClass();
                return;
            case 4:
                ((PlaybackListener) obj).onReset();
                return;
            case 5:
                ((analytics.AnalyticsListener) obj).getClass();
                return;
            default:
                ((analytics.AnalyticsListener) obj).getClass();
                return;
        }
    }

    public MultiAdapter(int index, long time, analytics.AnalyticsListener.EventContext context) {
        // Fixes kind at 5, which invoke handles as an AnalyticsListener.
        this.kind = 5;
    }

    public MultiAdapter(analytics.AnalyticsListener.EventContext context, androidx.media3.common.b value) {
        this.kind = 6;
    }
}
