/*
 * Declares two callbacks, for audio-state changes and completed seeks; PlaybackService implements
 * both by calling runDiagnostics with a constant.
 */
package com.alnera.video.vibe.player.service;

public interface MetricsSink {
    void onAudioStateChanged(boolean isMuted, String playerTag, double volumeLevel, boolean isDucking, double solverDamping, String modeName, int audioSessionId, int mode);

    void onSeekCompleted(long seekTargetMs, float bitrateBps, double solverSnap, String clientTag, String contextName, int radioTypeIndex, boolean isOnline, long audioSessionId);
}
