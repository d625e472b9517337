/*
 * Stamps a fixed player version string on a playback metrics builder and returns it for chaining,
 * and sets the language region on a track change event builder.
 */
package app.metrics2;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class VersionMetrics {

  public static PlaybackMetrics.Builder withPlayerVersion151(PlaybackMetrics.Builder builder) {
    return builder.setPlayerVersion("1.5.1");
  }

  public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
    builder.setLanguageRegion(languageRegion);
  }
}
