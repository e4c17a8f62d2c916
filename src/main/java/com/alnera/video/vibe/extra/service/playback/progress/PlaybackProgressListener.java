/*
 * Declares one callback that receives a playback position, duration, session id, timestamp,
 * volume, buffered amount and playing flag.
 */
package com.alnera.video.vibe.extra.service.playback.progress;

public interface PlaybackProgressListener {
    void onPlaybackProgress(
        double positionMillis,
        double durationMillis,
        String sessionId,
        long timestamp,
        int volume,
        long bufferedMillis,
        boolean isPlaying
    );
}
