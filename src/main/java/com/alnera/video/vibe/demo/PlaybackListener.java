/*
 * Declares the callbacks a playback observer receives: status changes, start, seek, buffering,
 * stop, quality changes, errors, progress and volume changes. Nothing here fixes a call order or
 * thread, and every callback returns void, so the caller gets no result back.
 */
package com.alnera.video.vibe.demo;

public interface PlaybackListener {
    void onStatusChanged(double recordStartTime, String status, float fu, String a, final String index);

    void onPlaybackStarted();

    void onSeek(double recordStartTime, String accumulatedDataUnits, double uploadIntervalMillis);

    void onBuffering(long connRetryCount, boolean totalFailures);

    void onPlaybackStopped();

    void onQualityChanged(float playerHeight, int playbackSpeed, boolean pump, boolean forceTrack, String dataPlaceID, boolean zoomSelected, double segmentBufferTimeSec);

    void onError(int nextRetryDelay, double maxRetryCount, float factor, String videoPlayerId, int priority, float b, String message, long previewUrl, boolean dataIsSaved);

    void onProgress(double playerFilesize, int playerScrollY, int playerWidth, int playerHeight, int playerRotates, float zoom, long playerSubtitleLang, int subtitleId, float playerVolume);

    void onVolumeChanged(float volume);

}
