/*
 * Implements many single-method interfaces in one class, with the kind field choosing how
 * fromBundle and invoke behave. fromBundle restores a Tracks.Group from a Bundle when kind is 4,
 * and a caption Cue for any other kind. The remaining members are small adapters. They cover a
 * containment relation, an error consumer that logs a fixed message, a stored-value getter and the
 * sRGB transfer function. The rest are Boolean negation and a few string, arithmetic and color
 * helpers.
 */
package app.compat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;

import androidx.media3.common.Metadata;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import media.Tracks;

public final class ToStringFloatHelper implements colorspace.DoubleOperator, media.Bundleable.Creator, mediautil.ListenerSet.Event, TextInputLayout.e_2, common.Function, relation.ElementRelation, rx.Consumer, rx.Predicate {
    /**
     * Set to 5 or 6 by the event-specific constructors, or to any value by the int constructor;
     * fromBundle singles out 4 and invoke singles out 5.
     */
    public final int kind;

    public ToStringFloatHelper(int i) {
        this.kind = i;
    }

    @Override
    public boolean relates(element.Element first, element.Element second) {
        // Argument order matters: first relates to second when second contains first's value, not
        // the other way round.
        return second.contains(first.value());
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // Every error received leads to the same fixed message; the cast throws ClassCastException
        // for a non-Throwable.
        kotlinx.serialization.internal.r_2.h("Rate limiter client write failure");
    }

    @Override
    public Object apply(Object obj) {
        return ((store.StoredValue) obj).value;
    }

    @Override
    public double applyAsDouble(double d) {
        float[] whitePoint = colorspace.ColorSpaces.WHITE_POINT;
        // Applies the sRGB transfer function to d through the shared ColorSpaces helper.
        return colorspace.ColorSpaces.transferResponse(colorspace.ColorSpaces.SRGB_TRANSFER, d);
    }

    @Override
    public media.Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 4:
                bundling.BundleCreator trackGroupCreator = tracks.TrackGroup.CREATOR;
                Bundle trackGroupBundle = bundle.getBundle(Tracks.Group.KEY_TRACK_GROUP);
                // getClass() makes a missing track-group bundle fail at once with
                // NullPointerException, before the creator is called.
                trackGroupBundle.getClass();
                tracks.TrackGroup trackGroup = (tracks.TrackGroup) trackGroupCreator.fromBundle(trackGroupBundle);
                int[] intArray = bundle.getIntArray(Tracks.Group.KEY_TRACK_SUPPORT);
                int length = trackGroup.length;
                // A missing support or selection array is replaced by a zero-filled one the length
                // of the group, so every track has an entry; a group of 3 tracks with no arrays
                // gets {0, 0, 0} and {false, false, false}.
                int[] trackSupport = (int[]) common.MoreObjects.firstNonNull(intArray, new int[length]);
                boolean[] trackSelected = (boolean[]) common.MoreObjects.firstNonNull(bundle.getBooleanArray(Tracks.Group.KEY_TRACK_SELECTED), new boolean[length]);
                // A bundle without this key is read as not supporting adaptive selection.
                boolean adaptiveSupported = bundle.getBoolean(Tracks.Group.KEY_ADAPTIVE_SUPPORTED, false);
                return new Tracks.Group(trackGroup, adaptiveSupported, trackSupport, trackSelected);
            default:
                // Each optional Cue field is copied only when its key is present, so absent keys
                // keep the builder's own defaults.
                captions.Cue.Builder builder = new captions.Cue.Builder();
                CharSequence text = bundle.getCharSequence(captions.Cue.KEY_TEXT);
                if (text != null) {
                    builder.text = text;
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(captions.Cue.KEY_TEXT_ALIGNMENT);
                if (alignment != null) {
                    builder.textAlignment = alignment;
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(captions.Cue.KEY_MULTI_ROW_ALIGNMENT);
                if (alignment2 != null) {
                    builder.multiRowAlignment = alignment2;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(captions.Cue.KEY_BITMAP);
                if (bitmap != null) {
                    builder.bitmap = bitmap;
                }
                // Line and line type are set as a pair only when both keys exist, so a bundle with
                // only one of them leaves both at the builder defaults; text size and its type
                // below follow the same rule.
                if (bundle.containsKey(captions.Cue.KEY_LINE) && bundle.containsKey(captions.Cue.KEY_LINE_TYPE)) {
                    float f = bundle.getFloat(captions.Cue.KEY_LINE);
                    int i = bundle.getInt(captions.Cue.KEY_LINE_TYPE);
                    builder.line = f;
                    builder.lineType = i;
                }
                if (bundle.containsKey(captions.Cue.KEY_LINE_ANCHOR)) {
                    builder.lineAnchor = bundle.getInt(captions.Cue.KEY_LINE_ANCHOR);
                }
                if (bundle.containsKey(captions.Cue.KEY_POSITION)) {
                    builder.position = bundle.getFloat(captions.Cue.KEY_POSITION);
                }
                if (bundle.containsKey(captions.Cue.KEY_POSITION_ANCHOR)) {
                    builder.positionAnchor = bundle.getInt(captions.Cue.KEY_POSITION_ANCHOR);
                }
                if (bundle.containsKey(captions.Cue.KEY_TEXT_SIZE) && bundle.containsKey(captions.Cue.KEY_TEXT_SIZE_TYPE)) {
                    float f2 = bundle.getFloat(captions.Cue.KEY_TEXT_SIZE);
                    int i2 = bundle.getInt(captions.Cue.KEY_TEXT_SIZE_TYPE);
                    builder.textSize = f2;
                    builder.textSizeType = i2;
                }
                if (bundle.containsKey(captions.Cue.KEY_SIZE)) {
                    builder.size = bundle.getFloat(captions.Cue.KEY_SIZE);
                }
                if (bundle.containsKey(captions.Cue.KEY_BITMAP_HEIGHT)) {
                    builder.bitmapHeight = bundle.getFloat(captions.Cue.KEY_BITMAP_HEIGHT);
                }
                // Reading a window color marks it as set, but the check below clears the flag
                // whenever KEY_WINDOW_COLOR_SET is false or missing, even if a color was just
                // read.
                if (bundle.containsKey(captions.Cue.KEY_WINDOW_COLOR)) {
                    builder.windowColor = bundle.getInt(captions.Cue.KEY_WINDOW_COLOR);
                    builder.windowColorSet = true;
                }
                if (!bundle.getBoolean(captions.Cue.KEY_WINDOW_COLOR_SET, false)) {
                    builder.windowColorSet = false;
                }
                if (bundle.containsKey(captions.Cue.KEY_VERTICAL_TYPE)) {
                    builder.verticalType = bundle.getInt(captions.Cue.KEY_VERTICAL_TYPE);
                }
                if (bundle.containsKey(captions.Cue.KEY_SHEAR_DEGREES)) {
                    builder.shearDegrees = bundle.getFloat(captions.Cue.KEY_SHEAR_DEGREES);
                }
                return builder.build();
        }
    }

    @Override
    public void invoke(Object obj) {
        // Both branches only cast and call getClass(), so a null or wrongly typed listener throws.
        switch (this.kind) {
            case 5:
                ((analytics.AnalyticsListener) obj).getClass();
                return;
            default:
                ((analytics.AnalyticsListener) obj).getClass();
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Returns the negation; a null input throws NullPointerException when unboxed.
        return !((Boolean) obj).booleanValue();
    }

    public ToStringFloatHelper(analytics.AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.kind = 5;
    }

    public ToStringFloatHelper(analytics.AnalyticsListener.EventTime eventTime, source.LoadEventInfo loadEventInfo, source.MediaLoadData mediaLoadData) {
        this.kind = 6;
    }

    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        // Integer division truncates before the offset is added: scaleAndOffset(5, 3, 2, 1) is 15
        // / 2 + 1 = 8, and i3 of 0 throws ArithmeticException.
        return (i * i2) / i3 + i4;
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static String appendFloatChar(StringBuilder sb, float f, char c) {
        // Appends to the caller's builder, so the returned string holds everything the builder
        // held before as well.
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static void putRgbColor(int i, int i2, int i3, HashMap map, String str) {
        // Color.rgb packs the three components with full alpha into one int, which is boxed and
        // stored under str.
        map.put(str, Color.rgb(i, i2, i3));
    }
}
