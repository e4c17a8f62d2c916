/*
 * Callback contract for playback updates, stop, messages and reset; IdleService implements all
 * four without reading their arguments.
 */
package com.alnera.video.vibe.diagnostics5.background.services;

public interface PlaybackListener {

    void onPlaybackUpdate(long positionMs, float playbackRate, float playbackVolume, long bufferedPositionMs, int subtitleStyle, boolean useOverlay, int audioTrack, float screenBrightness);

    void onStop();

    void onMessage(boolean first, float value, boolean second, String message);

    void onReset();

}
