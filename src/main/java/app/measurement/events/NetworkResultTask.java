/*
 * Holds one network result and, when run, passes every value unchanged to its callback on
 * whichever thread runs the task.
 */
package app.measurement.events;

import java.io.IOException;
import java.util.Map;

public final class NetworkResultTask implements Runnable {
    public final NetworkCallback listener;
    public final int statusCode;
    public final IOException error;
    public final byte[] body;
    public final String url;
    public final Map headers;

    public NetworkResultTask(String url, NetworkCallback listener, int statusCode, IOException error, byte[] body, Map headers) {
        // The listener must be non-null; error, body, url and headers are stored as given,
        // including null.
        util.Checks.checkNotNull(listener);
        this.listener = listener;
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.listener.onNetworkResult(this.url, this.statusCode, this.error, this.body, this.headers);
    }
}
