/*
 * Declares player callbacks for errors, play state, position, the first rendered frame and source
 * changes.
 */
package app.player2;

public interface PlayerListener {
    void onError(Exception exception);

    void onIsPlayingChanged(boolean z);

    void onPositionChanged(long j, long j2);

    void onRenderedFirstFrame();

    void onSourceChanged(String str);
}
