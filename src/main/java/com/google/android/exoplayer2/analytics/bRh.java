/*
 * Groups three unrelated platform calls: setting the playback type on playback metrics, clearing a
 * ViewLayer's render effect by passing null, and creating a track change builder for a track type.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import androidx.compose.ui.platform.ViewLayer;

public final class bRh {

    public static void c1(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }

    public static void c3(ViewLayer viewLayer) {
        viewLayer.setRenderEffect(null);
    }

    public static TrackChangeEvent.Builder iZ(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
