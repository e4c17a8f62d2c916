/*
 * Declares the nine callbacks a player-event sink receives, and implementers must supply every one
 * because none has a default body.
 */
package com.alnera.video.vibe.diagnostics2.media.playback.events.sink;

/**
 * Listener interface for player events.
 */
public interface PlayerEventListener {
    /**
     * Takes no arguments, so the call itself is the whole signal.
     */
    void onReady();
    /**
     * The three int parameters are adjacent in type, so passing them in the wrong order still
     * compiles.
     */
    void onBufferUpdate(boolean isBuffering, int progress, long downloadSpeed, int connections, String reason, long timerDiff, int state, float bitrate);
    void onStateChanged(String state, boolean isBuffering, float playbackSpeed, double totalTime);

    void onTrackChanged(int width, int height);
    void onStreamInfo(String resolution, int totalFrames, long fileSize, boolean isFull, String videoType, double volumePercent, long itag, int fps);
    void onViewportChanged(float videoAspectRatio, int viewportWidth, int viewportHeight, double viewportSize);
    void onTrackProgress(float buffered, String videoType, String resolution, int codeId, int emptySpeed, float fps, double timeWeek);

    /**
     * Arguments are positional only, and longs or floats passed out of order compile silently.
     */
    void onSeekComplete(double playPercent, boolean isLive, double currentTime, long networkSpeed, boolean sizeKb, float adaptiveMode, long metas, String draggingValue, float codecs);

    /**
     * The last four parameters mix long and int, and any swap among the long ones goes undetected
     * by the compiler.
     */
    void onError(String message, double w, float duration, long isSegment, long isP2P, int buffered, long networkType);
}
