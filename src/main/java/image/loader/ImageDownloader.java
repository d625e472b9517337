/*
 * Runs image downloads on a bounded thread pool and hands each request to the network layer's
 * image handler. downloadImage rejects empty URLs through the callback. Otherwise it queues a task
 * that calls downloadAndCache with attempt 0. downloadAndCache wraps the view, URL and callback in
 * an ImageResponseHandler, which may call downloadAndCache again to retry. That handler also uses
 * this object's executor and down-sampler to decode the response.
 */
package image.loader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;

import callback.ImageCallback;
import callback.ImageCallbackHelper;
import logging.DebugLogger;
import threading.BlicassoExecutor;
import threading.ExecutorDefaults;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ImageDownloader {
    public static final int DEFAULT_VALUE = 0;
    public final BlicassoExecutor executor;
    public final BitmapDownSampler downSampler;
    public final TBLBlicassoHandler imageHandler;

    public ImageDownloader() {
        // Up to 256 tasks wait in the queue, and idle threads, core ones included, exit after 30
        // seconds because of allowCoreThreadTimeOut below.
        executor = new BlicassoExecutor(ExecutorDefaults.CORE_POOL_SIZE, ExecutorDefaults.MAX_POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(256), new BlicassoExecutor.BlicassoThreadFactory());
        executor.allowCoreThreadTimeOut(true);
        // This is fetched at construction, so the SDK's Taboola implementation and its network
        // manager must already exist.
        imageHandler = Taboola.getTaboolaImpl().getNetworkManager().getBlicassoHandler();
        downSampler = new BitmapDownSampler();
    }

    public static void downloadAndCache(final int attempt, final ImageView imageView, final String imageUrl, ImageDownloader downloader, final ImageCallback imageIsPreparedCallback) {
        DebugLogger.debug("g", "downloadAndCacheImage() | Downloading image [Shortened url=" + ImageUtils.shortenUrl(imageUrl) + ", attempt#" + attempt + "]");
        ImageResponseHandler imageResponseHandler = new ImageResponseHandler(attempt, imageView, imageUrl, downloader, imageIsPreparedCallback);
        // The response or error goes to ImageResponseHandler, which decodes the bitmap or retries.
        downloader.imageHandler.getImage(imageUrl, imageResponseHandler);
    }

    public final void downloadImage(final String imageUrl, final ImageView imageView, final ImageCallback imageIsPreparedCallback) {
        if (TextUtils.isEmpty(imageUrl)) {
            DebugLogger.debug("g", "downloadImage() | imageUrl is null or empty.");
            // An empty URL fails at once on the calling thread, without using the executor.
            ImageCallbackHelper.deliver(null, "downloadImage() | imageUrl is null or empty.", imageIsPreparedCallback, false);
            return;
        }
        // attempt loading image in background thread
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                ImageDownloader.downloadAndCache(0, imageView, imageUrl, ImageDownloader.this, imageIsPreparedCallback);
            }
        });
    }
}
