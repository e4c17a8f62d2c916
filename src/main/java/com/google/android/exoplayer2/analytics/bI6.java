/*
 * Creates a new, empty builder for platform network events.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.NetworkEvent;

public final class bI6 {

    public static NetworkEvent.Builder iZ() {
        return new NetworkEvent.Builder();
    }
}
