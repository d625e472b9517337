/*
 * Sets the media duration, in milliseconds, on a playback metrics builder, and tests whether a log
 * session id equals the platform's "none" session constant; a null id throws NullPointerException.
 */
package app.metrics2;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;

public final class SessionMetrics {

  public static void setMediaDuration(PlaybackMetrics.Builder builder, long millis) {
    builder.setMediaDurationMillis(millis);
  }

  public static boolean isNoneSession(LogSessionId id) {
    return id.equals(LogSessionId.LOG_SESSION_ID_NONE);
  }
}
