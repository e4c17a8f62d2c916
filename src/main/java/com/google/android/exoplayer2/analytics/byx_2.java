/*
 * Three platform calls: network bytes read on playback metrics, height in pixels on a track change
 * builder, and clearing a RenderNode's render effect with null.
 */
package com.google.android.exoplayer2.analytics;

import android.graphics.RenderNode;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class byx_2 {

    public static void c1(PlaybackMetrics.Builder builder, long readBytes) {
        builder.setNetworkBytesRead(readBytes);
    }

    public static void c3(TrackChangeEvent.Builder builder, int heightPx) {
        builder.setHeight(heightPx);
    }

    public static void iZ(RenderNode renderNode) {
        renderNode.setRenderEffect(null);
    }
}
