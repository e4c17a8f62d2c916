/*
 * Callback interface for playback events: a speed change with its timestamp and viewer position,
 * and a periodic update carrying position, bitrate, volume and play state.
 */
package com.alnera.video.vibe.diagnostics2.media.playback.events.sink;

public interface PlaybackEventSink {
    void onRateChanged(float playbackSpeed, long timestampMs, float viewerPosition);

    void onPlaybackUpdate(
            long playbackPositionMs,
            double bitrate,
            float playbackSpeed,
            int segmentDurationSec,
            float volume,
            long convergencePass,
            String wallClockTime,
            long frameCount,
            boolean isPlaying
    );
}
