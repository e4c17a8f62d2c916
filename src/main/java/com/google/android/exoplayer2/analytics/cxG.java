/*
 * Sets the track state of a track change builder to the fixed value 1.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class cxG {

    public static void c1(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }
}
