/*
 * Creates a new, empty builder for platform playback error events.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackErrorEvent;

public final class bJD {

    public static PlaybackErrorEvent.Builder iZ() {
        return new PlaybackErrorEvent.Builder();
    }
}
