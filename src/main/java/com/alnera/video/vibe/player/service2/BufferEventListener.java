/*
 * Callback contract for buffer progress, quality switches, playback start, session snapshots,
 * error codes and source changes. PlaybackService implements it alongside the other two listener
 * interfaces.
 */
package com.alnera.video.vibe.player.service2;

public interface BufferEventListener {
    void onBufferUpdate(double bufferedStart, double bufferedEnd, int bufferCount, double rate, float level, long elapsed, float ratio);
    void onQualityChanged(int quality);
    void onPlaybackStarted();
    void onSessionUpdated(int sessionId, int state, double position, String url, int quality, float speed, boolean muted, float volume, int repeat);
    void onErrorOccurred(int code);

    void onSourceChanged(String url, float speed, boolean muted, String title, String artist, double position);
}
