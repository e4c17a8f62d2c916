/*
 * Sets a fixed player version string on a playback metrics builder and returns that same builder.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

public final class cba {

    public static PlaybackMetrics.Builder iZ(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.18.1");
    }
}
