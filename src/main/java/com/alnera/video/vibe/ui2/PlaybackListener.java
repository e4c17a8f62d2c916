/*
 * Callback contract for playback events: source, volume and quality changes, seeks, buffer
 * progress, errors, and refresh and reset requests. An implementer receives each event as a single
 * call with its values as parameters. No method returns a result, so nothing flows back to the
 * caller.
 */
package com.alnera.video.vibe.ui2;

public interface PlaybackListener {
    void onSourceChanged(String url, boolean flag, String mime, long length, boolean looping, double rate);

    void onRefreshRequested();

    void onVolumeChanged(float volume, boolean muted, boolean left, boolean right, float balance);

    void onSeekRequested(int position, float speed, String reason);

    void onBufferUpdated(String url, float progress, int count, String mime, long length, double rate, double volume, long position, float speed);

    void onQualityChanged(boolean flag, long timeout, int level, int index);

    void onErrorOccurred(boolean flag, String tag, String message, double ratio, boolean fatal, long timeout, String extra);

    void onStateReset();
}
