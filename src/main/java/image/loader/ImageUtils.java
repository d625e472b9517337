/*
 * Small helpers for the image loader: trimming URLs for logs, reading an ImageView's measured size
 * with a zero fallback, and reporting oversized bitmaps. The oversized-bitmap report sends a
 * sampled error event through the network manager's Kusto handler.
 */
package image.loader;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import events.KustoEvent;
import logging.DebugLogger;

public final class ImageUtils {
    public static final int DEFAULT_VALUE = 0;

    public static String shortenUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Keeps at most the first 64 characters, and a null or empty URL gives an empty string.
        return url.substring(0, Math.min(64, url.length()));
    }

    /**
     * Safely measures the dimensions of an ImageView.
     */
    public static Pair<Integer, Integer> measureView(ImageView mImageView) {
        // Measured sizes are 0 before layout, the same as DEFAULT_VALUE, so callers cannot tell an
        // unmeasured view from a null one.
        return mImageView == null ? new Pair<>(DEFAULT_VALUE, DEFAULT_VALUE) : new Pair<>(mImageView.getMeasuredWidth(), mImageView.getMeasuredHeight());
    }

    /**
     * Reports a too large bitmap for roughly one in ten calls.
     */
    public static void reportTooLargeBitmap(int allocationSize, String url) {

        // Math.random() lies in [0,1), so the report proceeds only when the value is at most 0.1,
        // about one call in ten.
        if (Math.random() * 10.0 > 1.0) return;

        KustoEvent event = new KustoEvent(new Throwable("TBLNative got an image that is too large (" + allocationSize + "b) to load from url (" + url + ")."));
        TBLKustoHandler kustoHandler = Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler();
        // Without a Kusto handler the event is dropped, and either outcome of the send is only
        // logged.
        if (kustoHandler != null) {
            kustoHandler.sendEventToKusto(event, new HttpManager.NetworkResponse() {
                @Override
                public void onResponse(HttpResponse response) {
                    DebugLogger.debug("e", "reportTooLargeBitmapToKusto() | response: " + response);
                }

                @Override
                public void onError(HttpError error) {
                    DebugLogger.debug("e", "reportTooLargeBitmapToKusto() | response: " + error);
                }
            });
        }
    }
}
