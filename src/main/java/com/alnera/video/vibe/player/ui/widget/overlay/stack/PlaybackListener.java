/*
 * Callback contract for player track changes, periodic elapsed-time ticks and retry requests,
 * implemented here by Sfeabt0aActivity.
 */
package com.alnera.video.vibe.player.ui.widget.overlay.stack;

public interface PlaybackListener {
    void onTrackChanged(long trackDurationMs, int subtitleIndex, long startTimestampMs,
                        long endTimestampMs, double speedRate, float volumePercent,
                        long audioTrackIndex, float qualityIndex, String languageTag);

    void onTick(long elapsedTimeMs);

    void onRetry();
}
