/*
 * Acts as a component factory, a cast function and a config-entry predicate, and also holds small
 * arithmetic and string-joining helpers.
 */
package app.compat;

import android.text.TextUtils;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorAdapter implements common.Function, rx.Predicate, components.ComponentFactory {
    @Override
    public Object create(components.ComponentContainer container) {
        components.Qualified<ScheduledExecutorService> qualified = ExecutorsRegistrar.a;
        // Returns the same UiExecutor instance for every call, whatever the container holds.
        return UiExecutor.INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException when obj is not a domain.Item; null passes through.
        return (domain.Item) obj;
    }

    public static int hashFloatTimes(float f, int i, int i2) {
        // Example: hashFloatTimes(f, 3, 31) is (Float.hashCode(f) + 3) * 31, which wraps silently
        // on int overflow.
        return (Float.hashCode(f) + i) * i2;
    }

    public static int subtractProduct(int i, int i2, int i3, int i4) {
        return i4 - ((i + i2) * i3);
    }

    public static String concatException(String str, Exception exc) {
        return new StringBuilder(str).append(exc).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    @Override
    public boolean test(Object obj) {
        config.ConfigEntry entry = (config.ConfigEntry) obj;
        // TextUtils.isEmpty treats null and "" alike, so an entry passes only when its key and its
        // value's string are both non-null and non-empty.
        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue().asString())) {
            return true;
        }
        return false;
    }
}
