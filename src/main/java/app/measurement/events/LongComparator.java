/*
 * Orders Long values ascending; any non-Long argument throws ClassCastException.
 */
package app.measurement.events;

import java.util.Comparator;

public final class LongComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Long.compare((Long) first, (Long) second);
    }
}
