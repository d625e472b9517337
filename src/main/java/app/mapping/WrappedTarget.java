/*
 * Holds one target and reads it differently for each interface. The target can be a value
 * provider, a load tracker whose pending load is cleared, stream info for time-to-sample
 * conversion, a format for codec scoring, or CurveParameters for the inverse of
 * RegistrationHandler's curve.
 */
package app.mapping;

import util.Numbers;

import codec.CodecSelector;

public final class WrappedTarget implements Curve, callbacks.Callbacks.ErrorHandler, CodecSelector.Scorer, reactive.ValueSource, extractor.SeekTable.TimeConverter {

    public final Object target;

    public WrappedTarget(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object get() {
        return ((providers.ValueProvider) this.target).get();
    }

    @Override
    public final void accept(Object obj) {
        loading.LoadTracker tracker = (loading.LoadTracker) this.target;
        tracker.pendingLoad = null;
    }

    @Override
    public final long toFrameIndex(long timeUs) {
        extractor.StreamInfo info = (extractor.StreamInfo) this.target;
        // Converts microseconds to a sample index and clamps it to [0, totalSamples - 1];
        // sampleRate 44100 and timeUs 500000 give 22050.
        return Numbers.constrain((timeUs * info.sampleRate) / 1000000, 0L, info.totalSamples - 1);
    }

    // 1 when the codec handles the format's MIME type and supports the format, else 0.
    @Override
    public final int matches(Object obj) {
        codec.CodecInfo codecInfo = (codec.CodecInfo) obj;
        codecInfo.getClass();
        androidx.media3.common.a_2 format = (androidx.media3.common.a_2) this.target;
        String formatMime = format.n;
        String mimeType = codecInfo.mimeType;
        return (mimeType.equals(formatMime) || mimeType.equals(CodecSelector.alternativeMimeType(format))) && codecInfo.isFormatSupported(format, false) ? 1 : 0;
    }

    @Override
    public final double evaluate(double d) {
        CurveParameters params = (CurveParameters) this.target;
        double scale = params.b;
        // Inverts the two branches of RegistrationHandler.evaluate. At or above e times d it
        // solves (b*x + c)^a + f = input for x, and below that it solves d*x + g = input.
        double threshold = params.e * params.d;
        if (d >= threshold) {
            return (Math.pow(d - params.f, 1.0 / params.a) - params.c) / scale;
        }
        return (d - params.g) / params.d;
    }
}
