/*
 * Declares the seven playback events a listener receives, for progress, buffering, quality,
 * bitrate, errors, seek completion and volume, each with its state passed as plain arguments;
 * PlaybackActivity implements all of them.
 */
package com.alnera.video.vibe.ui.activity;

public interface PlaybackCallback {
    void onProgressUpdate(long position, long duration, long bufferedPosition, boolean isPlaying, boolean isBuffering, boolean isLoading, String statusText, double progressPercent, double speed);
    void onBufferingChanged(boolean isBuffering, boolean isBufferEmpty, double bufferPercentage, boolean isBufferingCritical);
    void onQualityChanged(float oldQuality, double qualityLevel, boolean isAutoMode, float minQuality, float maxQuality);
    void onBitrateChanged(float currentBitrate, double bitrateMbps, long currentBitrateRaw, long averageBitrate, float peakBitrate, float minBitrate, double maxBitrate, long targetBitrate, float averageBitrateKbps);
    /**
     * An error arrives as a numeric code with message and details text, a retry count and a
     * timestamp held as a double.
     */
    void onErrorOccurred(long errorCode, String errorMessage, boolean hasError, int retryCount, String errorDetails, double errorTimestamp);
    void onSeekComplete(boolean isSeekComplete, double seekPosition, boolean isSeeking);
    void onVolumeChanged(float volume, int volumePercentage, String volumeTag, double volumeDb);
}
