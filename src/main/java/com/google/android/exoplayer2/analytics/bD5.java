/*
 * Two setters on platform media metrics builders: the stream source on playback metrics and the
 * channel count on a track change event.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class bD5 {

    public static void c1(PlaybackMetrics.Builder builder, int source) {
        builder.setStreamSource(source);
    }

    public static void c3(TrackChangeEvent.Builder builder, int count) {
        builder.setChannelCount(count);
    }
}
