/*
 * Creates playback metrics builders, stamps a fixed player name on one and returns it for
 * chaining, and reads the translated text entry, keyed by the literal "android:text", from a view
 * translation response.
 */
package app.metrics2;

import android.media.metrics.PlaybackMetrics;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public final class PlayerMetrics {

  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  public static PlaybackMetrics.Builder withAndroidXPlayerName(PlaybackMetrics.Builder builder) {
    return builder.setPlayerName("AndroidXMedia3");
  }

  public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
    return response.getValue("android:text");
  }
}
