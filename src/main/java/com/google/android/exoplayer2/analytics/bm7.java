/*
 * Sets the track change reason on a platform track change event builder.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class bm7 {

    public static void c3(TrackChangeEvent.Builder trackChangeEvent, int reason) {
        trackChangeEvent.setTrackChangeReason(reason);
    }
}
