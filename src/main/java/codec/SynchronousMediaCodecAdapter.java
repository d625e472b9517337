/*
 * Drives a MediaCodec directly from the caller's thread. Buffer indices are dequeued with a zero
 * timeout, so these calls return immediately. Below SDK 21, buffers come from arrays cached from
 * the codec; from 21 on, they come from per-index lookups. dequeueOutputBufferIndex refreshes the
 * cached output array whenever the codec reports that output buffers changed, and release() drops
 * both arrays before releasing the codec. Most other methods pass their arguments straight to the
 * codec.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.google.android.gms.internal.measurement.J2_2;

import java.io.IOException;
import java.nio.ByteBuffer;

/** A {@link MediaCodecAdapter} that operates the underlying {@link MediaCodec} in synchronous mode. */
public final class SynchronousMediaCodecAdapter implements MediaCodecAdapter {

  /** Creates {@link MediaCodec} instances by the configured codec name. */
  public static final class Factory {

    public static MediaCodec createCodec(MediaCodecAdapter.Configuration configuration)
        throws IOException {
      MediaCodec codec;
      String codecName = configuration.codecInfo.name;
      // createByCodecName runs between the two J2_2 calls; if it throws IOException, the exception
      // propagates and the second call is skipped.
      J2_2.f("createCodec:" + codecName);
      codec = MediaCodec.createByCodecName(codecName);
      J2_2.e();
      return codec;
    }
  }

  public final MediaCodec codec;
  public ByteBuffer[] inputBuffers;
  public ByteBuffer[] outputBuffers;

  public SynchronousMediaCodecAdapter(MediaCodec mediaCodec) {
    codec = mediaCodec;
    // Below SDK 21 the codec hands out whole buffer arrays, so they are cached here once; from 21
    // on these fields stay null and the per-index getters are used instead.
    if (exoutil.Util.SDK_INT < 21) {
      inputBuffers = codec.getInputBuffers();
      outputBuffers = codec.getOutputBuffers();
    }
  }

  @Override
  public void setOnFrameRenderedListener(video.VideoRenderer.FrameRenderedListener listener, Handler handler) {
    OnFrameRenderedForwarder renderedListener =
            new OnFrameRenderedForwarder(this, listener);
    // The forwarder is built with this adapter and the listener, and the codec calls it on the
    // given handler's thread.
    codec.setOnFrameRenderedListener(renderedListener, handler);
  }

  @Override
  public void release() {
    inputBuffers = null;
    outputBuffers = null;
    codec.release();
  }

  @Override
  public int dequeueInputBufferIndex() {
    // A timeout of 0 means the call never blocks; when no input buffer is free, the codec returns
    // a negative INFO_TRY_AGAIN_LATER instead of an index.
    return codec.dequeueInputBuffer(0);
  }

  @Override
  public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
    int index;
    // The loop hides INFO_OUTPUT_BUFFERS_CHANGED from callers, refreshing the cached array on old
    // SDKs and asking again, so the result is an index or another INFO_ code such as
    // try-again-later.
    do {
      index = codec.dequeueOutputBuffer(bufferInfo, 0);
      if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && exoutil.Util.SDK_INT < 21) {
        outputBuffers = codec.getOutputBuffers();
      }
    } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
    return index;
  }

  @Override
  public MediaFormat getOutputFormat() {
    return codec.getOutputFormat();
  }

  @Override
  public ByteBuffer getInputBuffer(int index) {
    if (exoutil.Util.SDK_INT >= 21) {
      return codec.getInputBuffer(index);
    } else {
      return inputBuffers[index];
    }
  }

  @Override
  public ByteBuffer getOutputBuffer(int index) {
    if (exoutil.Util.SDK_INT >= 21) {
      return codec.getOutputBuffer(index);
    } else {
      return outputBuffers[index];
    }
  }

  @Override
  public void queueInputBuffer(
      int index, int size, int flags, long presentationTimeUs) {
    // The offset is always 0, so data must start at the beginning of the buffer; flags move to the
    // codec's last parameter.
    codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
  }

  @Override
  public void queueSecureInputBuffer(
      int index, decoder.CryptoInfo info, long presentationTimeUs) {
    // Offset and flags are both passed as 0, and the encryption details come from the framework
    // CryptoInfo inside info.
    codec.queueSecureInputBuffer(
        index,
        0,
        info.frameworkCryptoInfo,
        presentationTimeUs,
        0);
  }

  @Override
  public void releaseOutputBuffer(int index, boolean render) {
    codec.releaseOutputBuffer(index, render);
  }

  @Override
  public void releaseOutputBuffer(int index, long renderTimeStampNs) {
    codec.releaseOutputBuffer(index, renderTimeStampNs);
  }

  @Override
  public void flush() {
    codec.flush();
  }

  @Override
  public void setVideoScalingMode(int scalingMode) {
    codec.setVideoScalingMode(scalingMode);
  }

  @Override
  public void setParameters(Bundle params) {
    codec.setParameters(params);
  }

  @Override
  public void setOutputSurface(Surface surface) {
    codec.setOutputSurface(surface);
  }
}
