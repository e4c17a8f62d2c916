/*
 * Declares the contract of a video player: setup, binding to a StyledPlayerView, preparing a
 * source, pausing and resuming, volume, position and duration queries, listener registration and
 * teardown.
 */
package app.player2;

import android.app.Application;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public interface PlayerController {
    void addListener(PlayerListener playerListener);

    void updateView(StyledPlayerView styledPlayerView, boolean z);

    void bindView(StyledPlayerView styledPlayerView);

    long getCurrentPosition();

    long getDuration();

    void init(Application application, Boolean bool);

    void resumePlayback();

    void prepare(String str, boolean z);

    void pausePlayback();

    void removeListener(PlayerListener playerListener);

    void destroy(boolean z);

    void setVolume(float f);
}
