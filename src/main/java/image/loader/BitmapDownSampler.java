/*
 * Decodes downloaded image bytes into a Bitmap that is reduced by a power-of-two sample size.
 * getDownSampledBitmap first reads only the bounds through readImageDimensions. It then picks
 * inSampleSize with calculateInSampleSize against the target view size, or against the screen size
 * captured at construction when either target dimension is DEFAULT_VALUE. Finally it decodes the
 * full bytes. Any exception yields null.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taboola.android.utils.TBLSdkDetailsHelper;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.AppContextProvider;
import logging.DebugLogger;

public final class BitmapDownSampler {
    /**
     * The tag nests this class under ImageLoader, giving ImageLoader$BitmapDownSampler.
     */
    public static final String TAG = ImageLoader.class.getSimpleName() + '$' + BitmapDownSampler.class.getSimpleName();

    public final int height;
    public final int width;

    public BitmapDownSampler() {
        // Screen size is read once here and kept in final fields, so later display changes are not
        // picked up.
        Context context = AppContextProvider.getInstance().context;
        height = TBLSdkDetailsHelper.getDisplayHeight(context);
        width = TBLSdkDetailsHelper.getDisplayWidth(context);
    }

    public final Bitmap getDownSampledBitmap(HttpResponse httpResponse, int targetWidth, int targetHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            readImageDimensions(options, httpResponse);

            // A zero target width or height falls back to the screen dimensions; measureView
            // returns zero for a null or not yet measured view.
            if (targetWidth == ImageUtils.DEFAULT_VALUE || targetHeight == ImageUtils.DEFAULT_VALUE) {
                DebugLogger.debug(TAG, "getDownSampledBitmap() | Target dimensions require scaling down to full screen.");
                options.inSampleSize = calculateInSampleSize(options, width, height);
            } else {
                DebugLogger.debug(TAG, "getDownSampledBitmap() | Target ImageView width = " + targetWidth + ", height = " + targetHeight);
                options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
            }

            // This must be reset, otherwise decodeByteArray would again fill only the bounds and
            // return no pixels.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(httpResponse.mMessageAsBytes, 0, httpResponse.mMessageAsBytes.length, options);
        } catch (Exception e) {
            DebugLogger.error(TAG, "Could not down sample Bitmap, returning original downloaded size. Exception: " + e.getMessage());
            // Callers such as ImageResponseHandler treat null as a decode failure.
            return null;
        }
    }

    /**
     * Reads only the image dimensions into the options.
     * Note: This does not allocate any memory of the image data to be read.
     */
    public static void readImageDimensions(BitmapFactory.Options options, HttpResponse httpResponse) throws IllegalArgumentException {
        // With inJustDecodeBounds set, decodeByteArray fills outWidth and outHeight without
        // decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(httpResponse.mMessageAsBytes, 0, httpResponse.mMessageAsBytes.length, options);
        DebugLogger.debug(TAG, "downloadAndCacheImage() | Got image dimensions (" + options.outWidth + ", " + options.outHeight + ")");
    }

    /**
     * If either dimension is bigger than the matching target dimension, the image is down sampled when decoded.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int inSampleSize = 1;

        DebugLogger.debug(TAG, "calculateInSampleSize() | Dimensions: source(" + originalWidth + ", " + originalHeight + "), target(" + viewWidth + ", " + viewHeight + ")");

        // When the image already fits both targets, the sample size stays 1. Example: a 2000x1500
        // source with a 400x300 target gives halves of 1000x750. The loop doubles to 2 (750>=300,
        // 1000>=400), then to 4 (375>=300, 500>=400), and stops at 187<300. It returns 4, so the
        // decoded bitmap is 500x375, still no smaller than the target.
        if (originalHeight > viewHeight || originalWidth > viewWidth) {
            int halfWidth = originalWidth / 2;
            int halfHeight = originalHeight / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both half dimensions at least the requested height and width.
            while ((halfHeight / inSampleSize) >= viewHeight && (halfWidth / inSampleSize) >= viewWidth) {
                inSampleSize *= 2;
            }
        }

        DebugLogger.debug(TAG, "calculateInSampleSize() | inSampleSize = " + inSampleSize);
        return inSampleSize;
    }
}
