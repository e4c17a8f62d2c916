/*
 * Sets the width on a track change builder, and the network transfer duration in milliseconds on
 * playback metrics.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class buL {

    public static void c1(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void iZ(PlaybackMetrics.Builder builder, long durationMs) {
        builder.setNetworkTransferDurationMillis(durationMs);
    }
}
