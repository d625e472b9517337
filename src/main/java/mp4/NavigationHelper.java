/*
 * A multi-interface callback whose behavior for each interface is fixed, plus string and hash
 * helpers. Only invoke depends on kind, and the second constructor fixes kind at 5 and ignores its
 * arguments.
 */
package mp4;

import B3.o_2;

import H.b0_2;

import Q3.C_2;

import java.util.Map;

public final class NavigationHelper implements ae.g_2, z1.b.c_2, pd.e_2, M2.l_2.a_2, Ml.s_2.a_2, jj.c_2 {

    // selects which callback body runs
    public final int kind;

    public NavigationHelper(int kind) {
        this.kind = kind;
    }

    public NavigationHelper(T2.b.a_2 source, boolean flag) {
        this.kind = 5;
    }

    /**
     * Adds seed to the map's hash, then multiplies, with int overflow wrapping; a hash of 10, a
     * seed of 1 and a multiplier of 31 give 341.
     */
    public static int combineHash(int seed, int multiplier, Map map) {
        return (map.hashCode() + seed) * multiplier;
    }

    /**
     * Appends prefix, value and suffix in that order, so concat(5, "n=", ";") holds "n=5;"; the
     * builder is returned rather than a String, so more can be appended.
     */
    public static StringBuilder concat(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void sendWithValue(int value, C_2 target) {
        target.b(new Q3.a_2(value));
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 5:
                ((T2.b) obj).getClass();
                return;
            default:
                // Any kind other than 5 casts the argument to T4.b, so an argument of another type
                // throws ClassCastException.
                T4.b event = (T4.b) obj;
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        return (o_2) obj;
    }

    @Override
    public final Object b(z1.b.a_2 completer) {
        // Fails the completer with an IllegalStateException instead of completing it normally, and
        // returns a fixed description string.
        completer.b(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    @Override
    public final void h(Exception exc) {
        Kl.a_2.a.b(b0_2.d("MinArticleViewCommand: Error getting data ", exc));
    }

    @Override
    public final void accept(Object obj) {
        kotlinx.serialization.internal.r_2.g("Event Triggered: " + (String) obj);
    }
}
