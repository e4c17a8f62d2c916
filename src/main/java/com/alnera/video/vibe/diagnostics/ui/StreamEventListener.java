/*
 * Declares three stream callbacks: a loaded segment with its duration, dimensions and byte count,
 * a track change, and the stream's end.
 */
package com.alnera.video.vibe.diagnostics.ui;

public interface StreamEventListener {
    void onSegmentLoaded(String url, long durationMs, int width, int height, long bytes);

    void onTrackChanged(String sourceId, int sourceIndex, String title, double accessTimeMs, float bitrateBps, long sizeBytes, String mime, int channelCount, int sampleRate);

    void onStreamEnded();
}
