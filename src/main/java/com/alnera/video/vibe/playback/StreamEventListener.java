/*
 * Declares five stream callbacks for start, time updates, quality changes, speed changes and
 * stream end. PlaybackActivity overrides onPlaybackStarted with different parameter names, which
 * Java accepts because only position and type must match.
 */
package com.alnera.video.vibe.playback;

public interface StreamEventListener {
    void onPlaybackStarted(double fps, float volume, String deviceInfo, long latencyMs, boolean isReady, long totalDurationMs, boolean canPause, float hdrMetaFloat);
    void onTimeUpdate(double currentTime, double duration, long bufferedMs);
    void onQualityChanged(boolean isHls, boolean autoQuality, long estimatedPositionMs, float playbackSpeed, boolean isLive, int currentQuality, long bufferDuration, double networkBandwidth);
    void onSpeedChanged(long currentSpeed, boolean availableStatus, long lastReportTime, float playbackRate, int positionMs, float maxSpeedLimit, boolean errorState);
    void onStreamEnded();
}
