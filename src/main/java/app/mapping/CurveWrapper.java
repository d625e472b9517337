/*
 * Pairs one target object with an integer kind and uses that pair in two ways: as a curve that
 * passes the target to PuzzleWebViewClient.evaluateCurve, and as a listener event whose invoke
 * picks the listener callback by kind.
 */
package app.mapping;

import session.PlayerSnapshot;

import playback.PlaybackListener;

public final class CurveWrapper implements Curve, util.ListenerList.Event, events.ListenerGroup.Event {

    public final int kind;
    public final Object target;

    /**
     * Fixes kind at 3, so invoke takes the default branch and hands event to
     * AnalyticsListener.onPlayerEvent; context is not kept.
     */
    public CurveWrapper(analytics.AnalyticsListener.EventContext context, player.PlayerEvent event) {
        this.kind = 3;
        this.target = event;
    }

    @Override
    public final double evaluate(double d) {
        return PuzzleWebViewClient.evaluateCurve((CurveParameters) this.target, d);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((player.Player.Listener) obj).onPlaybackStateChanged(((PlayerSnapshot) this.target).playbackState);
                return;
            case 2:
                ((PlaybackListener) obj).onTracksChanged((tracks.TrackGroup) this.target);
                return;
            default:
                ((analytics.AnalyticsListener) obj).onPlayerEvent((player.PlayerEvent) this.target);
                return;
        }
    }

    public CurveWrapper(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
