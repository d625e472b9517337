/*
 * Factory helpers that create an empty playback error event builder or a translation request
 * builder for an autofill id plus a virtual child id, and one that stamps a fixed player name on a
 * playback metrics builder and returns it for chaining.
 */
package app.metrics2;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class PlaybackBuilders {

  public static PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
    return new PlaybackErrorEvent.Builder();
  }

  public static PlaybackMetrics.Builder withExoPlayerName(PlaybackMetrics.Builder builder) {
    return builder.setPlayerName("ExoPlayerLib");
  }

  public static ViewTranslationRequest.Builder newTranslationRequestBuilder(
      AutofillId id, long virtualId) {
    return new ViewTranslationRequest.Builder(id, virtualId);
  }
}
