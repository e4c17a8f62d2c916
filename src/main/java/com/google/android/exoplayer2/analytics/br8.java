/*
 * Sets the bitrate in bits per second on a track change builder, and the count of played video
 * frames on playback metrics.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class br8 {
    public static void c1(TrackChangeEvent.Builder builder, int bitrateInBps) {
        builder.setBitrate(bitrateInBps);
    }

    public static void iZ(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }
}
