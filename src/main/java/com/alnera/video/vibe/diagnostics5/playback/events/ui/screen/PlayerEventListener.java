/*
 * Declares nine player callbacks covering title, progress, buffer, volume, size, error, duration,
 * statistics and media events. PlaybackEventsActivity implements all of them without reading any
 * argument, so the parameter names set no contract that the implementation depends on.
 */
package com.alnera.video.vibe.diagnostics5.playback.events.ui.screen;

public interface PlayerEventListener {
    void onTitleUpdated(String title, double time);
    void onProgressChanged(double position);
    void onBufferUpdate(float minBuffer, float maxBuffer, int averageBuffer, boolean isStalled, String bufferHealth, float bufferPercentage, double bufferTime, long bufferSize);
    void onVolumeChanged(boolean muted, long duration, float fadeValue);
    void onSizeChanged(float aspectRatio, float duration, long position);
    void onErrorOccurred(float errorMessage, boolean errorCode, int errorType, long logLevel, String recoverable, boolean errorContext);
    void onDurationChanged(double duration);
    void onStatsReported(int first, int second, long startTime, float ratio, boolean enabled, boolean active, long endTime);
    void onMediaEvent(String timezone, String playbackState, long language, int waitTime, int stallCount, String focusState, long crashCount);
}
