/*
 * Binds a bitmap to an ImageView on the main thread, reports the outcome to a callback, and holds
 * the placeholder bitmap that ImageLoader shows while loading. Binding refuses bitmaps of
 * 104857600 bytes or more. Exceptions and OutOfMemoryError from setImageBitmap are reported as
 * failures.
 */
package image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import app.AppContextProvider;
import callback.ImageCallback;
import callback.ImageCallbackHelper;
import logging.DebugLogger;

public final class ImageViewBinder {
    public static final String TAG = ImageLoader.class.getSimpleName() + '$' + ImageViewBinder.class.getSimpleName();
    public final BitmapHolder placeholder;

    public ImageViewBinder() {
        this.placeholder = new BitmapHolder();
        Context context = AppContextProvider.getInstance().context;

        Resources resources = context.getResources();
        if (resources != null) {
            // The placeholder stays null when resources are unavailable, and ImageLoader then
            // shows none.
            this.placeholder.bitmap = BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_report_image);
        }
    }

    public static void setBitmapInImageView(Bitmap bitmap, ImageView imageView, ImageCallback callback) {
        // Off the main thread this only logs, so the callback is never called in that case.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            DebugLogger.error(TAG, "Please use UI Thread to set Bitmap in ImageView.");
            return;
        }

        // Guard against OOM in the UI thread.
        int allocationByteCount = bitmap == null ? 0 : bitmap.getAllocationByteCount();
        DebugLogger.debug(TAG, "setBitmapInImageView() | Expected Bitmap size in memory = " + allocationByteCount);
        if (allocationByteCount >= 104857600) {
            ImageCallbackHelper.deliver(null, "setBitmapInImageView can't set too large bitmap (" + allocationByteCount + ").", callback, false);
            return;
        }

        try {
            // A null imageView throws here, and the catch turns that into a failure callback.
            imageView.setImageBitmap(bitmap);
            ImageCallbackHelper.deliver(bitmap, null, callback, true);
        } catch (Exception e) {
            ImageCallbackHelper.deliver(null, e.getMessage(), callback, false);
        } catch (OutOfMemoryError e) {
            ImageCallbackHelper.deliver(null, e.getMessage(), callback, false);
        }
    }
}
