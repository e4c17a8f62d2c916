/*
 * Sets the stream type on a playback metrics builder, and creates an empty builder for playback
 * state events.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

public final class bDy_2 {

    public static void c1(PlaybackMetrics.Builder builder, int type) {
        builder.setStreamType(type);
    }

    public static PlaybackStateEvent.Builder iZ() {
        return new PlaybackStateEvent.Builder();
    }
}
