/*
 * Receives a network request's outcome: URL, status, any error, body and headers.
 */
package app.measurement.events;

import java.io.IOException;
import java.util.Map;

public interface NetworkCallback {
    void onNetworkResult(String url, int statusCode, IOException error, byte[] body, Map headers);
}
