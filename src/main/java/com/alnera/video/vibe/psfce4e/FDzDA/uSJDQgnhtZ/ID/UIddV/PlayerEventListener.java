/*
 * Callback contract for player events: buffering progress, resume, source and duration changes,
 * quality adjustments, frame rendering, metadata, scale changes and audio focus. The activity in
 * this package implements every method and answers each one with fixed helper calls.
 */
package com.alnera.video.vibe.psfce4e.FDzDA.uSJDQgnhtZ.ID.UIddV;

public interface PlayerEventListener {

    void onBufferProgress(int percent);

    void onPlaybackResumed();

    /**
     * Java binds these arguments by position, so the implementing activity's differing names
     * (sessionId for the sixth parameter, codecInfo for the eighth) receive these same values.
     */
    void onSourceChanged(
            String videoUrl,
            String videoId,
            boolean isLive,
            float expectedDurationSec,
            long segmentCount,
            long estimatedBitrate,
            boolean hasDrm,
            String timezoneId
    );

    void onDurationKnown(double totalSeconds);

    /**
     * The activity renames these parameters (networkType, connectionSpeed, signalStrength and
     * others), but the values still arrive in this order.
     */
    void onQualityAdjusted(
            double bitrateMbps,
            double resolutionScale,
            long frameDropThreshold,
            boolean isLowLatencyMode,
            long packetLossCount,
            double hardwareAccScore
    );

    void onFrameRendered(
            float frameTimeSec,
            int frameIndex
    );

    void onMetadataParsed(
            String title,
            float avgBitrate,
            long creationTimeUnix,
            float loudness,
            float colorRangeScore
    );

    void onScaleChanged(
            float scaleFactor,
            int pinchCount
    );

    void onAudioFocusChanged(
            boolean hasFocus,
            String focusClientName,
            boolean isTransient,
            int focusGainType,
            float userVolumeSetting
    );
}
