/*
 * Declares seven void callbacks for playback events: errors, progress, buffering, volume, seeks,
 * metadata and settings. Because each is void, implementers act only through side effects, and
 * PlayerActivity implements all seven.
 */
package com.alnera.video.vibe.player;

/**
 * Interface for player events.
 */
public interface PlayerEventListener {
    /**
     * PlayerActivity's override names the fourth parameter secondPoint, since only the parameter
     * types must match.
     */
    void onPlaybackError(String code, int msg, int atTime, double queueIndex);

    void onProgressChanged(float position, long duration, double progress, long bufferEndTime, int bufferedPercent);

    void onBufferUpdate(String source, float level, boolean complete);

    void onVolumeChanged(float newVolume);

    void onSeekComplete(int duration, double endTime, long endTime2);

    void onMetadataLoaded(long duration, String liveWindowDuration, boolean seekableStartPosition, long seekableEndPosition, float currentPosition, float liveDurationPlaying, String label, float windowType, double playbackPosition);

    void onSettingsChanged(boolean displayStartPosition, boolean posterUrl, long volume, boolean parserV, long duration, int muted, float displayEndPosition, String playbackRate);

}
