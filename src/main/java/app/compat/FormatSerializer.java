/*
 * Rebuilds a media Format from a Bundle, and also stands in for several callback types: a schedule
 * callback that does nothing, a transformer that turns a Crashlytics report into UTF-8 JSON bytes,
 * and listener events that only cast their argument. fromBundle fills a Format.Builder one key at
 * a time. For most keys it falls back to the value in Format.DEFAULT when the key is missing. It
 * then builds the Format from that builder.
 */
package app.compat;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import media.Format;

public final class FormatSerializer implements transport.ScheduleCallback, transport.Transformer, media.Bundleable.Creator, mediautil.ListenerSet.Event, exoutil.ListenerSet.IterationFinishedEvent {
    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public Object apply(Object obj) {
        CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
        // The shared encoder turns the report into a JSON string, and the string is then encoded
        // as UTF-8 bytes.
        return transform.ReportJsonTransform.ENCODER.encode(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void invoke(Object obj, exoutil.FlagSet flags) {
        // Only casts, so a non-PlayerListener argument throws ClassCastException and nothing else
        // happens.
        player.PlayerListener listener = (player.PlayerListener) obj;
    }

    @Override
    public void invoke(Object obj) {
        ((analytics.AnalyticsListener) obj).getClass();
    }

    @Override
    public media.Bundleable fromBundle(Bundle bundle) {
        // Format.DEFAULT supplies each fallback below, so a key missing from the bundle leaves
        // that field as it is in the default format.
        Format defaultFormat = Format.DEFAULT;
        Format.Builder builder = new Format.Builder();
        if (bundle != null) {
            // Setting the class loader before any reads lets getParcelable resolve the app's
            // Parcelable types, such as the metadata and DRM data read below.
            bundle.setClassLoader(exoutil.BundleableUtil.class.getClassLoader());
            int sdkInt = exoutil.Util.SDK_INT;
        }
        // getString returns null for a missing key, and that null is replaced by the default's id;
        // label, language, codecs, metadata and the two MIME types follow the same pattern.
        String string = bundle.getString(Format.KEY_ID);
        String str = defaultFormat.id;
        if (string == null) {
            string = str;
        }
        builder.id = string;
        String string2 = bundle.getString(Format.KEY_LABEL);
        String str2 = defaultFormat.label;
        if (string2 == null) {
            string2 = str2;
        }
        builder.label = string2;
        String string3 = bundle.getString(Format.KEY_LANGUAGE);
        String str3 = defaultFormat.language;
        if (string3 == null) {
            string3 = str3;
        }
        builder.language = string3;
        // getInt with a default returns that default when the key is absent, so the numeric fields
        // need no null check.
        builder.selectionFlags = bundle.getInt(Format.KEY_SELECTION_FLAGS, defaultFormat.selectionFlags);
        builder.roleFlags = bundle.getInt(Format.KEY_ROLE_FLAGS, defaultFormat.roleFlags);
        builder.averageBitrate = bundle.getInt(Format.KEY_AVERAGE_BITRATE, defaultFormat.averageBitrate);
        builder.peakBitrate = bundle.getInt(Format.KEY_PEAK_BITRATE, defaultFormat.peakBitrate);
        String string4 = bundle.getString(Format.KEY_CODECS);
        String str4 = defaultFormat.codecs;
        if (string4 == null) {
            string4 = str4;
        }
        builder.codecs = string4;
        metadata.MetadataBundle metadataValue = (metadata.MetadataBundle) bundle.getParcelable(Format.KEY_METADATA);
        metadata.MetadataBundle defaultMetadata = defaultFormat.metadata;
        if (metadataValue == null) {
            metadataValue = defaultMetadata;
        }
        builder.metadata = metadataValue;
        String string5 = bundle.getString(Format.KEY_CONTAINER_MIME_TYPE);
        String str5 = defaultFormat.containerMimeType;
        if (string5 == null) {
            string5 = str5;
        }
        builder.containerMimeType = string5;
        String string6 = bundle.getString(Format.KEY_SAMPLE_MIME_TYPE);
        String str6 = defaultFormat.sampleMimeType;
        if (string6 == null) {
            string6 = str6;
        }
        builder.sampleMimeType = string6;
        builder.maxInputSize = bundle.getInt(Format.KEY_MAX_INPUT_SIZE, defaultFormat.maxInputSize);
        // Each initialization-data entry sits under KEY_INITIALIZATION_DATA + "_" + its index in
        // base 36. The loop reads indices 0, 1, 2 and so on, and stops at the first one missing,
        // so any gap ends the list. Example: index 10 is read under the suffix "_a".
        List initializationData = new ArrayList();
        int i2 = 0;
        while (true) {
            StringBuilder sb = new StringBuilder();
            sb.append(Format.KEY_INITIALIZATION_DATA);
            sb.append("_");
            sb.append(Integer.toString(i2, 36));
            byte[] byteArray = bundle.getByteArray(sb.toString());
            if (byteArray != null) {
                initializationData.add(byteArray);
                i2++;
            } else {
                builder.initializationData = initializationData;
                // DRM init data and projection data have no default, so a missing key leaves them
                // null.
                builder.drmInitData = (drm.DrmInitData) bundle.getParcelable(Format.KEY_DRM_INIT_DATA);
                builder.subsampleOffsetUs = bundle.getLong(Format.KEY_SUBSAMPLE_OFFSET_US, defaultFormat.subsampleOffsetUs);
                builder.width = bundle.getInt(Format.KEY_WIDTH, defaultFormat.width);
                builder.height = bundle.getInt(Format.KEY_HEIGHT, defaultFormat.height);
                builder.frameRate = bundle.getFloat(Format.KEY_FRAME_RATE, defaultFormat.frameRate);
                builder.rotationDegrees = bundle.getInt(Format.KEY_ROTATION_DEGREES, defaultFormat.rotationDegrees);
                builder.pixelWidthHeightRatio = bundle.getFloat(Format.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaultFormat.pixelWidthHeightRatio);
                builder.projectionData = bundle.getByteArray(Format.KEY_PROJECTION_DATA);
                builder.stereoMode = bundle.getInt(Format.KEY_STEREO_MODE, defaultFormat.stereoMode);
                Bundle bundle3 = bundle.getBundle(Format.KEY_COLOR_INFO);
                // Color info arrives as a nested bundle and is decoded by ColorInfo's own creator;
                // when that bundle is absent, builder.colorInfo is not assigned.
                if (bundle3 != null) {
                    builder.colorInfo = (video.ColorInfo) video.ColorInfo.CREATOR.fromBundle(bundle3);
                }
                builder.channelCount = bundle.getInt(Format.KEY_CHANNEL_COUNT, defaultFormat.channelCount);
                builder.sampleRate = bundle.getInt(Format.KEY_SAMPLE_RATE, defaultFormat.sampleRate);
                builder.pcmEncoding = bundle.getInt(Format.KEY_PCM_ENCODING, defaultFormat.pcmEncoding);
                builder.encoderDelay = bundle.getInt(Format.KEY_ENCODER_DELAY, defaultFormat.encoderDelay);
                builder.encoderPadding = bundle.getInt(Format.KEY_ENCODER_PADDING, defaultFormat.encoderPadding);
                builder.accessibilityChannel = bundle.getInt(Format.KEY_ACCESSIBILITY_CHANNEL, defaultFormat.accessibilityChannel);
                builder.tileCountHorizontal = bundle.getInt(Format.KEY_TILE_COUNT_HORIZONTAL, defaultFormat.tileCountHorizontal);
                builder.tileCountVertical = bundle.getInt(Format.KEY_TILE_COUNT_VERTICAL, defaultFormat.tileCountVertical);
                builder.cryptoType = bundle.getInt(Format.KEY_CRYPTO_TYPE, defaultFormat.cryptoType);
                return new Format(builder);
            }
        }
    }

    public static int hashLongTimes(int i, long j, int i2) {
        // Example: hashLongTimes(3, j, 31) is (Long.hashCode(j) + 3) * 31, which wraps on int
        // overflow.
        return (Long.hashCode(j) + i) * i2;
    }

    public static String concatMixed(String str, String str2, int i, String str3, int i2) {
        // The parts are appended out of parameter order, as str, i, str2, i2, str3; for example
        // ("a", "b", 1, "c", 2) gives "a1b2c".
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    public static void logFormatted(int i, String str, String str2) {
        // str2 is the first argument to Log.write, and the second is str with i appended.
        mediautil.Log.write(str2, new StringBuilder(str).append(i).toString());
    }
}
