/*
 * Declares four playback callbacks, for reset, buffering, playback events and subtitle settings.
 * PlaybackActivity implements them with different parameter names, which Java allows because
 * overriding matches by position and type.
 */
package com.alnera.video.vibe.playback;

public interface PlaybackStateListener {
    void onPlaybackReset();
    void onBufferProgress(long cachedMs, long totalMs, String streamUrl);
    void onPlaybackEvent(int streamIndex, String level, long progressMs, int bitrate, long totalDurationMs, boolean isRefreshRequired, boolean isDiscontinuity, int errorCount, int retryCount);
    void onSubtitleChanged(int languageIndex, long currentCue, long fontSizePx, int colorIndex, double textScale, long speedMultiplier, String fontFamilyName, boolean isVisible, double opacity);
}
