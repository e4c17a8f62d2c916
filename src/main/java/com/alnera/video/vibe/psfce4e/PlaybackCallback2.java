/*
 * Declares nine playback callbacks covering player state, segment loading, seeking, playback
 * updates, errors, position, track switches, volume and speed. Each method passes its data as
 * primitive and String parameters only.
 */
package com.alnera.video.vibe.psfce4e;

public interface PlaybackCallback2 {
    /**
     * Reports a state change with both a numeric stateId and a stateLabel, along with the source,
     * session, status code, rate and active and looping flags.
     */
    void onPlayerStateChanged(int stateId, String stateLabel, String sourceUri, String sessionToken,
                               int statusCode, double playbackRate, String extraInfo,
                               boolean isActive, boolean isLooping);

    /**
     * Reports a loaded segment with its id, index, file path, checksum, size, resolution,
     * bandwidth, duration and retry count.
     */
    void onSegmentLoaded(String segmentId, int segmentIndex, String filePath,
                          String checksum, long fileSize, int resolution,
                          double bandwidth, double duration, int retryCount);

    void onSeekProgress(boolean isForward, double currentPosition, double targetPosition, double percente);

    void onPlaybackUpdated(int stateId, boolean isAdaptive, long videoId, float latitude,
                               long currentResolution, int requestedQuality, boolean isLive, double latency);

    /**
     * Carries an isFatal flag alongside the error code, retry count, details and a numeric
     * category.
     */
    void onErrorReported(boolean isFatal, String errorCode, int retryCount, String details, int errorCategory);

    /**
     * Delivers position, total and remaining time both as doubles and as preformatted strings,
     * plus an isNearEnd flag.
     */
    void onPositionUpdated(double currentPosition, double totalDuration, double remainingTime,
                            String formattedCurrent, String formattedRemaining, boolean isNearEnd);

    /**
     * Identifies the new track by type, index and trackId, and also carries language, bitrate,
     * channel count and selection mode.
     */
    void onTrackSwitched(int trackType, boolean isDefaultTrack, String languageCode, int trackIndex,
                          float trackBitrate, int channelCount, boolean isExternal, long trackId, int selectionMode);

    /**
     * The flags tell whether the volume change came from the user and whether it is temporary.
     */
    void onVolumeChanged(boolean userInitiated, float currentLevel, boolean isTemporary);

    void onSpeedChanged(float newSpeed);
}
