/*
 * Helpers that set a track change event's language, read the platform's "none" log session id
 * constant, and fetch the top-left rounded corner from window insets, which is null when absent.
 */
package app.metrics2;

import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class TrackEvents {

  public static void setTrackLanguage(TrackChangeEvent.Builder builder, String language) {
    builder.setLanguage(language);
  }

  public static void touchNoSessionId() {
    LogSessionId id = LogSessionId.LOG_SESSION_ID_NONE;
  }

  public static RoundedCorner getFirstRoundedCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }
}
