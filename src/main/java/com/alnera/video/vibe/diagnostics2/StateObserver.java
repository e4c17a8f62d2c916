/*
 * Declares nine observer callbacks, named for finishing, playback events, progress, track
 * selection, warnings, buffering, seeking and layout changes, plus one named bar; implementations
 * supply all behaviour, and nothing here fixes an order or threading for calls.
 */
package com.alnera.video.vibe.diagnostics2;

public interface StateObserver
{
    void onFinished();

    void onPlaybackEvent(double newPosition, float currentPosition, String error, long totalDuration,
                         float bufferedPercentage, boolean isBuffering);

    /**
     * Carries a single float whose range this interface does not constrain.
     */
    void onProgress(float value);

    void onTrackSelected(String selectedType, int trackInfo, float currentValue, float mediaDuration, boolean play, boolean loop);

    void onWarning(String url, String filename, float mediaDuration, int senderId, int fallback);

    void bar(boolean volume, boolean mute, long oldMuteVolume, boolean oldValue, String oldMute, float muteVolume, int count);

    void onBufferUpdate(int totalRead, int bytesRead, boolean fileTypeRestricted, boolean invalidUrl, long outputLength, String nullDestination);

    void onSeek(String error, boolean time, int duration);

    void onLayoutChanged(float left, float top, String error, int duration, double playPause, float width, float height, boolean isLooping, int value);
}
