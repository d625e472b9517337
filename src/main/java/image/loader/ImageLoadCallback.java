/*
 * Receives the outcome of one download started by ImageLoader. It applies the result to the
 * requesting ImageView only if that view still maps to the same key in the loader's viewKeys,
 * which skips views reused for another URL. On success it binds the bitmap, clears the view's
 * mapping, and caches the bitmap under the key whether or not the view still matched. On error it
 * reports to the wrapped callback and clears the mapping. For a still-matching view with nonzero
 * size, it then draws an app drawable scaled to the view.
 */
package image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cache.MemoryCache;
import callback.ImageCallback;
import callback.ImageCallbackHelper;
import collections.KeyedViewMap;

import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadCallback implements ImageCallback {
    public final String key;
    public final ImageView view;
    public final ImageCallback callback;
    public final ImageLoader loader;

    public ImageLoadCallback(ImageLoader loader, ImageView view, String key, ImageCallback callback) {
        this.loader = loader;
        this.view = view;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The mapping is keyed by view.hashCode(), the same key that ImageLoader.load stores.
        if (loader.viewKeys.matches(view, key)) {
            ImageCallback imageCallback = callback;
            // setBitmapInImageView delivers to the wrapped callback itself, and does nothing when
            // called off the main thread.
            ImageViewBinder.setBitmapInImageView(bitmap, view, imageCallback);
            if (view != null) {
                ((ConcurrentHashMap) loader.viewKeys.map).remove(Integer.valueOf(view.hashCode()));
            }
        }
        ImageLoader imageLoader = loader;
        MemoryCache memoryCache = imageLoader.memoryCache;
        String str = key;
        // The bitmap is cached even when the view was rebound to another key, so a later load of
        // this key hits memory.
        memoryCache.put(str, bitmap);
    }

    @Override
    public void onError(String error) {
        // The failure is reported before the match check, so the callback hears of it even for a
        // reused view.
        ImageCallbackHelper.deliver(null, error, callback, false);
        ImageLoader imageLoader = loader;
        KeyedViewMap viewKeys = imageLoader.viewKeys;
        ImageView imageView = view;
        String str = key;
        // The result is kept in a variable because the mapping is removed next, and a second check
        // would then fail.
        boolean matched = viewKeys.matches(imageView, str);
        if (matched) {
            if (imageView != null) {
                ((ConcurrentHashMap) loader.viewKeys.map).remove(Integer.valueOf(imageView.hashCode()));
            }
        }
        // A null view, or one reused for another key, gets no fallback image.
        if (view == null || !matched) {
            return;
        }
        Context context = view.getContext();
        Resources resources = context.getResources();
        // App drawable shown in place of the image that failed to load
        Drawable drawable = resources.getDrawable(2131231228, null);
        // The view must be laid out, since createScaledBitmap rejects a zero width or height.
        if (drawable != null && view.getWidth() > 0 && view.getHeight() > 0) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // The drawable is rendered at its intrinsic size, then scaled without filtering to
            // exactly the view's size.
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, view.getWidth(), view.getHeight(), false);
            view.setImageBitmap(createScaledBitmap);
        }
    }
}
