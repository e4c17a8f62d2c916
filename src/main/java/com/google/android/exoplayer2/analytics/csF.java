/*
 * Sets the language on a platform track change event builder.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class csF {

    public static void is(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }
}
