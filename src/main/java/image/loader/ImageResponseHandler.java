/*
 * Handles the network result of one image download. An error on attempt 0 triggers one retry
 * through ImageDownloader.downloadAndCache with attempt 1, while an error on a later attempt goes
 * to the callback. A response with bytes is decoded on the downloader's executor, sized to the
 * view's measured dimensions by BitmapDownSampler, and rejected if it would use 104857600 bytes
 * (100 MiB) or more. Otherwise it is delivered as a success.
 */
package image.loader;

import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import callback.ImageCallback;
import callback.ImageCallbackHelper;
import logging.DebugLogger;

public final class ImageResponseHandler implements HttpManager.NetworkResponse {
    public final ImageCallback callback;
    public final ImageDownloader downloader;
    public final ImageView view;
    public final String url;
    public final int attempt;

    public ImageResponseHandler(int attempt, ImageView view, String url, ImageDownloader downloader, ImageCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
        this.view = view;
        this.url = url;
        this.attempt = attempt;
    }

    @Override
    public void onError(HttpError error) {
        ImageCallback callback = this.callback;
        // attempt < 1 allows exactly one retry: attempt 0 fails and retries as attempt 1, and a
        // failure on attempt 1 reports the error.
        if (attempt < 1) {
            DebugLogger.debug("g", "downloadAndCacheImage() | Error: " + error.toString() + " | Retrying..");
            int newAttempt = attempt + 1;
            ImageView view = this.view;
            String urlStr = this.url;
            ImageDownloader obj = this.downloader;
            // The retry is started directly on the thread that delivered the error, not queued on
            // the executor.
            ImageDownloader.downloadAndCache(newAttempt, view, urlStr, obj, callback);
            return;
        }

        ImageCallbackHelper.deliver(null, error.toString(), callback, false);
    }

    @Override
    public void onResponse(final HttpResponse response) {
        // A missing body is not retried; it fails at once.
        if (response == null || response.mMessageAsBytes == null) {
            ImageCallbackHelper.deliver(null, "Could not decode response as Bitmap. Server response is null.", this.callback, false);
            return;
        }

        // Decoding runs on the executor, off the thread that delivered the response.
        downloader.executor.execute(new Runnable() {
            @Override
            public final void run() {
                ImageCallback imageCallback = ImageResponseHandler.this.callback;
                try {
                    // A null or not yet measured view gives 0x0, which makes the down-sampler use
                    // the screen size instead.
                    Pair<Integer, Integer> measures = ImageUtils.measureView(ImageResponseHandler.this.view);
                    BitmapDownSampler bitmapDownSampler = ImageResponseHandler.this.downloader.downSampler;
                    int intValue = ((Integer) measures.first).intValue();
                    int intValue2 = ((Integer) measures.second).intValue();
                    Bitmap bitmap = bitmapDownSampler.getDownSampledBitmap(response, intValue, intValue2);
                    if (bitmap == null) {
                        ImageCallbackHelper.deliver(null, "Could not decode response as Bitmap.", imageCallback, false);
                        return;
                    }

                    // This is the decoded size in memory. Example: 5000x5000 at 4 bytes per pixel
                    // is 100,000,000 bytes and passes, while 5120x5120 is exactly 104,857,600
                    // bytes and is rejected.
                    int allocationByteCount = bitmap.getAllocationByteCount();
                    if (allocationByteCount >= 104857600) {
                        ImageUtils.reportTooLargeBitmap(allocationByteCount, ImageResponseHandler.this.url);
                        ImageCallbackHelper.deliver(null, "Server returned a too large Bitmap.", imageCallback, false);
                        return;
                    }

                    ImageCallbackHelper.deliver(bitmap, null, imageCallback, true);
                } catch (Exception e) {
                    ImageCallbackHelper.deliver(null, e.getMessage(), imageCallback, false);
                } catch (OutOfMemoryError e) {
                    ImageCallbackHelper.deliver(null, e.getMessage(), imageCallback, false);
                }
            }
        });
    }
}
