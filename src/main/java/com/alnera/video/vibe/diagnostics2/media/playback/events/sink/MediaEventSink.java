package com.alnera.video.vibe.diagnostics2.media.playback.events.sink;

public interface MediaEventSink {

    void onVolumeChanged(float level, boolean muted);

    void onBufferUpdate(long downlinkBps);

    void onSeekRequested(double seqStartSec, String seqId, double utcSec, long offsetMs, String endedPeriodId, long dtMs, float playbackSpeed);

    /**
     * The position arrives as a float, which is exact to the millisecond only up to 2^24 ms (about
     * 4.7 hours); onPlaybackStopped sends a long.
     */
    void onProgress(float playbackPositionMs, int playbackSpeed, String mediaUtc, int portionIndex,
                         float bufferFraction, long segmentDurationMs, long convergencePass);

    void onPlaybackStopped(long positionMs, float rate, String label, long startMs, long endMs, boolean playing);
}
