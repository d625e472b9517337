/*
 * Mutable holder for one Bitmap, used for the placeholder image.
 */
package image.loader;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public Bitmap bitmap;
}
