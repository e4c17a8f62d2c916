/*
 * Declares nine player callbacks, for state changes, buffering progress, preparation, release,
 * title, mute, size, configuration and stop. None has a default body, so a concrete implementer
 * must supply all nine, and three of them (prepared, released, stopped) take no arguments.
 */
package com.alnera.video.vibe.diagnostics;

public interface PlayerCallback {
    void onStateChanged(String sourceTag, int adState, float seekPositionMs, double fadeDurationMs);

    void onBufferingProgress(String streamIndex, long syncTimeMs, long bufferSize, double adPositionMs, String mediaSource);

    void onPrepared();

    void onReleased();

    void onTitleChanged(String playbackLocation);

    void onMuteChanged(boolean isExpired);

    void onSizeChanged(float adDurationMs, String manifestUrl, long audioBufferSize, double audioTimeMs, double seekPositionMs);

    void onConfigChanged(boolean hasNext, boolean isAudio, String audioFilePath, float audioTimeMs, double seekPositionMs, boolean isBuffering, int volume, String syncTimeMs);

    void onStopped();
}
