/*
 * Small builder helpers for media metrics: one stamps a fixed player version string on a playback
 * metrics builder and returns that builder for chaining, another creates an empty playback state
 * event builder.
 */
package app.metrics2;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

public final class MetricsBuilders {

  public static void noop() {}

  public static PlaybackMetrics.Builder withPlayerVersion218(PlaybackMetrics.Builder builder) {
    return builder.setPlayerVersion("2.18.3");
  }

  public static PlaybackStateEvent.Builder newPlaybackStateBuilder() {
    return new PlaybackStateEvent.Builder();
  }
}
