/*
 * Static helpers that each forward one call to a platform API: reading the top-right rounded
 * corner from window insets, setting a stream type code on a playback metrics builder, and storing
 * a text value on a translation request builder.
 */
package app.metrics2;

import android.media.metrics.PlaybackMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class CornerMetrics {

  public static RoundedCorner getSecondRoundedCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  public static void setStreamTypeValue(PlaybackMetrics.Builder builder, int value) {
    builder.setStreamType(value);
  }

  public static void putTextValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
    builder.setValue(ViewTranslationRequest.ID_TEXT, value);
  }
}
