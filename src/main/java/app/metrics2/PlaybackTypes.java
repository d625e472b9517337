/*
 * Forwards caller-supplied playback type and DRM type codes to a playback metrics builder, with no
 * range checking of the int values.
 */
package app.metrics2;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackTypes {

  public static void setPlaybackTypeValue(PlaybackMetrics.Builder builder, int value) {
    builder.setPlaybackType(value);
  }

  public static void setDrmTypeValue(PlaybackMetrics.Builder builder, int value) {
    builder.setDrmType(value);
  }
}
