/*
 * Declares the player events an implementer receives: mode, progress, seek start, volume and
 * double-tap skip. PlaybackService implements it alongside the other two listener interfaces.
 */
package com.alnera.video.vibe.playback.service;

public interface PlayerEventListener {
    void onModeChanged(boolean simpleMode, boolean videoRepeatLoop, boolean videoPlayable, double videoRepeatDelay);

    void onProgress(long currentPlayback, int totalDuration, int currentMode, int nativeDuration, int userPlayDuration);

    void onSeekStart(long playDuration);

    void onVolumeChanged(double currentVolumeMultiplex, boolean pipSupportNaturalChange, double transitionEaseType, boolean transitionPiPTiming, long durationCount, boolean isAutomatic, long defaultPlaybackIndex);

    /**
     * Forward and rewind each arrive with their own amount and label, with durationInSeconds and
     * durationInSeconds1 as separate values.
     */
    void onDoubleTapSkip(boolean showDoubleTapLabel, long doubleTapSkipForward, int durationInSeconds, String skipLabel, long doubleTapSkipRewind, String rewindLabel, int durationInSeconds1);
}
