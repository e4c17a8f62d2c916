/*
 * Eight player-state notifications that return nothing. DiagnosticsActivity overrides each one by
 * parameter type and order, so changing a signature here breaks its @Override.
 */
package com.alnera.video.vibe.diagnostics.ui;

/**
 * Callback interface for video player state changes.
 */
public interface PlaybackCallback {
    public void onPlayStarted();
    public void onPlayPaused();
    public void onSpeedChanged(double currentSpeed, double previousSpeed, int direction, boolean isTrickPlay, boolean isNormalized);
    public void onQualityChanged(String label, double width, boolean dynamic, double height, float duration, boolean muted, float bitrate);
    public void onPlaybackEnded();
    public void onSeekRequested(long requestedTime, long currentTime);
    public void onStallDetected();
    public void onPlayerReset();
}
