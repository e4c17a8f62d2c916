/*
 * Declares the two state callbacks an implementer receives: speed or preset changes, and playback
 * state with time, duration, track and subtitle index.
 */
package com.alnera.video.vibe.playback.service;

public interface PlaybackStateListener {
    void onSpeedChanged(long speedStep, long speedValue, long presetSelectedIndex, int speedSelectedIndex, float looping, int filterType);

    void onPlaybackStateChanged(long currentTime, boolean isPlaying, long duration, int trackType, int subtitleIndex, boolean isAutoPlay);
}
