/*
 * Loads an image by key (its URL) into an ImageView, serving it from MemoryCache when possible and
 * otherwise downloading it through ImageDownloader. load first records the key against the view's
 * hashCode in viewKeys, optionally shows the placeholder, and then checks the cache. A hit is
 * bound at once. A miss is handed to ImageLoadCallback, which later checks that the view still
 * maps to the key before binding.
 */
package image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cache.MemoryCache;
import callback.ImageCallback;
import callback.ImageCallbackHelper;
import collections.KeyedViewMap;
import logging.DebugLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader {
    public static ImageLoader instance;
    public final KeyedViewMap viewKeys;
    public final ImageViewBinder placeholders;
    public final MemoryCache memoryCache;
    public final ImageDownloader downloader;

    public ImageLoader() {
        placeholders = new ImageViewBinder();
        memoryCache = new MemoryCache();
        downloader = new ImageDownloader();
        viewKeys = new KeyedViewMap(7);
    }

    public void load(String key, ImageView imageView, boolean placeholder, ImageCallback callback) {
        // Recording the key first means a later load on the same view overwrites it, so a pending
        // download for the old key will not bind to this view.
        if (imageView != null) {
            ((ConcurrentHashMap) viewKeys.map).put(imageView.hashCode(), key);
        }

        if (placeholder) {
            Bitmap placeholderBitmap = placeholders.placeholder.bitmap;
            if (placeholderBitmap != null && imageView != null) {
                imageView.setImageBitmap(placeholderBitmap);
            }
        }

        String cacheTag = MemoryCache.TAG;
        Bitmap bitmap;
        // An empty key skips the cache and falls through to downloadImage, which reports the empty
        // URL as an error.
        if (TextUtils.isEmpty(key)) {
            DebugLogger.error(cacheTag, "saveBitmapInCache() | Cache cannot load null key.");
            bitmap = null;
        } else {
            bitmap = (Bitmap) memoryCache.cache.get(key);
            if (bitmap != null) {
                DebugLogger.debug(cacheTag, "loadBitmapFromCache() | Returning bitmap from cache (Shortened: " + ImageUtils.shortenUrl(key) + ")");
            } else {
                DebugLogger.debug(cacheTag, "loadBitmapFromCache() | No Bitmap in cache (Shortened: " + ImageUtils.shortenUrl(key) + ")");
                bitmap = null;
            }
        }

        if (bitmap != null) {
            // A cache hit is bound only if the view still maps to this key; otherwise nothing is
            // delivered and no download starts.
            if (viewKeys.matches(imageView, key)) {
                ImageViewBinder.setBitmapInImageView(bitmap, imageView, callback);
                if (imageView != null) {
                    ((ConcurrentHashMap) viewKeys.map).remove(Integer.valueOf(imageView.hashCode()));
                }
                ImageCallbackHelper.deliver(bitmap, null, callback, true);
            }
            return;
        }

        // The wrapper checks the result against viewKeys and caches it before it reaches the
        // caller's callback.
        ImageLoadCallback loadCallback = new ImageLoadCallback(this, imageView, key, callback);
        downloader.downloadImage(key, imageView, loadCallback);
    }
}
