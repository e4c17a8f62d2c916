/*
 * Declares eight playback callbacks a listener receives: start, progress, seek, rate change,
 * buffering, quality change, volume change and error, each with the values describing that event;
 * Fdqsxfsc2cActivity implements all of them. Implementations may rename parameters, so only the
 * declared types and their order here bind a caller.
 */
package com.alnera.video.vibe.feshha2c.NthCWeR.BOQ;

public interface PlaybackListener {

    void onPlaybackStarted(long duration, long currentTime, String state,
                           double playbackSpeed, double volume, String quality,
                           double bufferProgress, String mode);

    void onPlaybackProgress(int currentPosition, double duration, long bufferEnd,
                            String fingerPrint, String deliveryState, float playbackSpeed,
                            double currentTime, boolean isCdn);

    void onPlaybackSeek(long targetTimestamp);

    void onPlaybackRateChanged(double newPlaybackRate);

    /**
     * The four flags and err arrive together in one call.
     */
    void onBufferingChanged(boolean isBuffering, boolean isBufferingForPlayAfterSeek,
                            boolean enoughToStartPlayback, int err);

    void onQualityChanged(int resolutionHeight, double bandwidth, double maxSegmentDurationMs, String mimeType, String codecs,
                          float aspectRatio, boolean isLive, double frameRate, int channelCount);

    void onVolumeChanged(double playbackDurationMs, double bufferDurationMs, long keepAliveSetting,
                         boolean muted, double balance, float pitch, double gain);

    void onPlaybackError(boolean cancelOnError, String mime, String origUrl,
                         int connectTimeout, float playbackSpeed, boolean seekOnStart,
                         boolean dolbyOn, int position);
}
