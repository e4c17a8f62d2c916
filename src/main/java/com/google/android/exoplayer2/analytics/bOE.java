/*
 * Creates an empty playback metrics builder, and sets the media duration in milliseconds on an
 * existing one.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

public final class bOE {

    public static void c1(PlaybackMetrics.Builder builder, long mediaDurationMillis) {
        builder.setMediaDurationMillis(mediaDurationMillis);
    }

    public static PlaybackMetrics.Builder iZ() {
        return new PlaybackMetrics.Builder();
    }
}
